-- Schema of the app database (lalithasaram.db). DBlalitham's helper runs every *.sql file in
-- assets/db/ in name order when it creates the database: 00_schema.sql first, then the data
-- files (10_sura.sql, 20_pages.sql, 30_ayas.sql, 35_aya_rest.sql, 40_words.sql, 50_lines.sql ...).
-- Statements end with ';' at the end of a line. Column order matters wherever the code reads a
-- column of "select *" by its index: those positions are noted below.
-- aya ids (aya_id, s_aya, e_aya, c_aya, b_c_aya) are the running number of the aya in the
-- whole Quran, 1..6236 (sura 1 aya 1 = 1, sura 2 aya 1 = 8, sura 114 aya 6 = 6236).

-- t_sura: one row per sura (114). Read by Sura, the sura index, JumpActivity, ListViewSCA
-- (select *: 0 s_id, 2 s_name_arb, 3 aya_count), Downloader.updateProgress (select *: 0..9 in
-- this order), DownloadService, MyDialogBuilder/Act_BookMarkAya/Act_Pages (select * -> crToCv ->
-- update by s_id), Act_Download*/Act_Delete* lists, MyPlayerControll, Player_Act, Act_Search,
-- IndexSimpleCursorAdapter.
CREATE TABLE t_sura (
	s_id INTEGER PRIMARY KEY,          -- 0 sura number 1..114
	s_name_mal TEXT,                   -- 1 name in Malayalam script
	s_name_arb TEXT,                   -- 2 name in Arabic, characters stored in reverse order
	aya_count INTEGER,                 -- 3 number of ayas
	s_page INTEGER,                    -- 4 page of the sura's first aya
	e_page INTEGER,                    -- 5 page of the sura's last aya
	s_audio INTEGER DEFAULT 0,         -- 6 (read and written back only)
	bkd INTEGER DEFAULT 0,             -- 7 1 = the sura has a bookmark
	audio_present INTEGER DEFAULT 0,   -- 8 percent of translation audio downloaded
	qirat_present INTEGER DEFAULT 0,   -- 9 percent of qira't audio downloaded
	makki INTEGER,                     -- 10 1 = Makki, 0 = Madani (index row icon)
	s_aya INTEGER                      -- 11 aya_id of the sura's first aya
);

-- t_aya: one row per aya. Read by AyaData, ListViewFragment, MushafPlayer, ListPlayer,
-- MyPlayerData, Mushaf, Act_Pages, Act_Search (meaning / search_txt), JumpActivity, Player_Act,
-- WordMeaning, DownloadService (select *: 1 s_no, 8 dwnld_status), MyDialogBuilder (select * ->
-- crToCv -> update by aya_id).
CREATE TABLE t_aya (
	aya_id INTEGER PRIMARY KEY,        -- 0 running aya number 1..6236
	s_no INTEGER,                      -- 1 sura number
	aya_no INTEGER,                    -- 2 aya number within the sura
	aya TEXT,                          -- 3 Arabic text
	meaning TEXT,                      -- 4 Malayalam meaning
	audiourl TEXT,                     -- 5 translation audio file name without .mp3: SSS_AAA (Data/trans/)
	qirat_url TEXT,                    -- 6 qira't audio file name without .mp3: QASSS_AAA (Data/qirath/), '0' = none
	search_txt TEXT,                   -- 7 Arabic text without diacritics (Act_Search "like ?")
	dwnld_status INTEGER DEFAULT 0     -- 8 0 none, 1 qira't, 2 translation, 3 both downloaded
);
CREATE INDEX i_aya_sura ON t_aya (s_no, aya_no);

-- t_linewise_page: one row per page (604), the page facts of the Mushaf view and its font
-- download state. Read by Page, Act_Pages (select *: 7 fontzip, 8 fontstatus), Downloader and
-- DownloadService (select *: 0..8 in this order, written back by p_id), Act_DownloadMushaf,
-- JumpActivity / Act_Search / IndexSimpleCursorAdapter (fontstatus of a sura's first page).
CREATE TABLE t_linewise_page (
	p_id INTEGER PRIMARY KEY,          -- 0 page 1..604
	s_no INTEGER,                      -- 1 sura at the top of the page
	s_aya INTEGER,                     -- 2 aya_id of the first aya that starts on the page
	e_aya INTEGER,                     -- 3 aya_id of the last aya that starts on the page
	j_no INTEGER,                      -- 4 juz 1..30 at the top of the page
	Hizb_no INTEGER,                   -- 5 hizb 1..60 at the top of the page
	bkd INTEGER DEFAULT 0,             -- 6 (read and written back only)
	fontzip TEXT,                      -- 7 name of the font zip (two pages each): pagesPPPQQQ (no _: ExtractActivity takes a zip with _ for audio)
	fontstatus INTEGER DEFAULT 0       -- 8 1 = the page fonts QCF_P*.TTF are in Data/
);

-- t_page_line: the Mushaf lines of a page (Page.PageItems, datastructures.PageContentAdptr),
-- in line_no order. Only sample pages carry lines (50_lines.sql). Read by Page.
CREATE TABLE t_page_line (
	p_id INTEGER,                      -- page (PageContentAdptr._pId)
	line_no INTEGER,                   -- position of the line on the page, 1..15
	s_no INTEGER,                      -- sura of the line (_suraId)
	line_id INTEGER,                   -- _lineId: -1 sura title line, 0 bismillah line, else >0 (aya line)
	line_data TEXT,                    -- _lineData: glyph text as Mushaf reads it
	PRIMARY KEY (p_id, line_no)
);

-- t_ayawise_page: the range of ayas of each page (604 rows). Read by Act_BookMarkAya,
-- Act_Pages, Act_Search, JumpActivity, Mushaf, ListViewFragment, DBlalitham
-- (getPageForAyaFromDBForMushaf) and Page.
CREATE TABLE t_ayawise_page (
	p_id INTEGER PRIMARY KEY,          -- page 1..604
	s_aya INTEGER,                     -- aya_id of the first aya that starts on the page
	e_aya INTEGER                      -- aya_id of the last aya that starts on the page
);

-- t_bookmark: bookmarks of pages and ayas. Written by Act_BookMarkAya and Act_Pages
-- (DBlalitham.writeDBTable), read by Act_Bookmark, BookmarkListSimpleCursorAdapter, Mushaf,
-- ListViewFragment, MyDialogBuilder (delete by b_id). The t_* columns are the ones that
-- Bookmark.java's older methods name.
CREATE TABLE t_bookmark (
	b_id INTEGER PRIMARY KEY,
	b_type TEXT,                       -- 'page' or 'aya'
	b_sura INTEGER,
	b_page INTEGER,
	b_aya INTEGER,                     -- aya number within the sura
	b_c_aya INTEGER,                   -- aya_id
	b_date TEXT,
	b_tag TEXT,
	t_id INTEGER,
	t_Page INTEGER,
	t_ContiAya INTEGER,
	t_ayatext TEXT
);

-- t_download: download items of the older Downloader (zip paths per sura). Read by Downloader
-- (select *: 0 id, 1 type, 2 path, 3 suraid, 4 juzh, 5 status) and MyDialogBuilder (select * ->
-- crToCv -> update by id; column 2 is the file name). Ships empty.
CREATE TABLE t_download (
	id INTEGER PRIMARY KEY,            -- 0
	type TEXT,                         -- 1 'audio' or 'gamidi'
	path TEXT,                         -- 2
	suraid INTEGER,                    -- 3
	juzh INTEGER,                      -- 4
	status INTEGER DEFAULT 0           -- 5 1 = downloaded
);

-- t_wordlist: the words of each aya with their Malayalam meaning, in word order. Read by
-- WordMeaning (words of an aya) and getSearchData (distinct word, search suggestions).
CREATE TABLE t_wordlist (
	sura INTEGER,
	aya INTEGER,                       -- aya number within the sura
	word_no INTEGER,                   -- 1.. position in the aya
	word TEXT,                         -- Arabic word
	meaning TEXT,                      -- Malayalam meaning
	PRIMARY KEY (sura, aya, word_no)
);

-- t_words_with_caya: every word with its root and place, for search by word and by root. Read by
-- Act_Search (distinct word where root=?; sura, aya where word=?).
CREATE TABLE t_words_with_caya (
	word TEXT,
	root TEXT,
	sura INTEGER,
	aya INTEGER,                       -- aya number within the sura
	c_aya INTEGER                      -- aya_id
);
CREATE INDEX i_wwc_word ON t_words_with_caya (word);
CREATE INDEX i_wwc_root ON t_words_with_caya (root);

-- t_root_only: the distinct roots (suggestions of the root search). Read by Act_Search.
CREATE TABLE t_root_only (
	root TEXT PRIMARY KEY
);

-- t_juz: the name of each juz (30 rows), shown in the Mushaf page header. Read by Page.
CREATE TABLE t_juz (
	j_no INTEGER PRIMARY KEY,          -- juz 1..30
	j_name TEXT                        -- Arabic, e.g. "الجزء ١"
);
