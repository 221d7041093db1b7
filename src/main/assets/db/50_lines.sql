-- t_page_line: the Mushaf lines of the sample pages 1 and 604 (Page.loadMushafData, read by
-- fragments/Mushaf). line_id: -1 sura title line, 0 bismillah line (both in the head font),
-- 1.. an aya line (in the page font). line_data: each aya segment of the line in reading order,
-- its characters stored reversed; U+258C between two ayas; U+25BC as the last character when the
-- line's last aya goes on to the next line. An aya ends with U+06DD and its number.
-- Arabic text (Uthmani) from the quran-json package, as in 30_ayas.sql.
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,1,1,-1,'ةحتافلا ةروس');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,2,1,1,'١۝ ِميِحَّرلٱ ِنَٰمۡحَّرلٱ ِهَّللٱ ِمۡسِب');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,3,1,2,'٢۝ َنيِمَلَٰعۡلٱ ِّبَر ِهَّلِل ُدۡمَحۡلٱ▌٣۝ ِميِحَّرلٱ ِنَٰمۡحَّرلٱ');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,4,1,3,'٤۝ ِنيِّدلٱ ِمۡوَي ِكِلَٰم▌ُدُبۡعَن َكاَّيِإ▼');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,5,1,4,'٥۝ ُنيِعَتۡسَن َكاَّيِإَو▌٦۝ َميِقَتۡسُمۡلٱ َطَٰرِّصلٱ اَنِدۡهٱ');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,6,1,5,'ۡمِهۡيَلَع َتۡمَعۡنَأ َنيِذَّلٱ َطَٰرِص▼');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,7,1,6,'ۡمِهۡيَلَع ِبوُضۡغَمۡلٱ ِرۡيَغ▼');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (1,8,1,7,'٧۝ َنيِّلٓاَّضلٱ اَلَو');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,1,112,-1,'صالخإلا ةروس');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,2,112,0,'ِميِحَّرلٱ ِنَٰمۡحَّرلٱ ِهَّللٱ ِمۡسِب');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,3,112,1,'١۝ ٌدَحَأ ُهَّللٱ َوُه ۡلُق▌٢۝ ُدَمَّصلٱ ُهَّللٱ');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,4,112,2,'٣۝ ۡدَلوُي ۡمَلَو ۡدِلَي ۡمَل▌٤۝ ُۢدَحَأ اًوُفُك ۥُهَّل نُكَي ۡمَلَو');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,5,113,-1,'قلفلا ةروس');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,6,113,0,'ِميِحَّرلٱ ِنَٰمۡحَّرلٱ ِهَّللٱ ِمۡسِب');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,7,113,1,'١۝ ِقَلَفۡلٱ ِّبَرِب ُذوُعَأ ۡلُق▌٢۝ َقَلَخ اَم ِّرَش نِم');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,8,113,2,'٣۝ َبَقَو اَذِإ ٍقِساَغ ِّرَش نِمَو▌ِتَٰثٰـَّفَّنلٱ ِّرَش نِمَو▼');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,9,113,3,'٤۝ ِدَقُعۡلٱ يِف▌٥۝ َدَسَح اَذِإ ٍدِساَح ِّرَش نِمَو');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,10,114,-1,'سانلا ةروس');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,11,114,0,'ِميِحَّرلٱ ِنَٰمۡحَّرلٱ ِهَّللٱ ِمۡسِب');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,12,114,1,'١۝ ِساَّنلٱ ِّبَرِب ُذوُعَأ ۡلُق▌٢۝ ِساَّنلٱ ِكِلَم');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,13,114,2,'٣۝ ِساَّنلٱ ِهَٰلِإ▌٤۝ ِساَّنَخۡلٱ ِساَوۡسَوۡلٱ ِّرَش نِم');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,14,114,3,'ُسِوۡسَوُي يِذَّلٱ▼');
INSERT INTO t_page_line (p_id,line_no,s_no,line_id,line_data) VALUES (604,15,114,4,'٥۝ ِساَّنلٱ ِروُدُص يِف▌٦۝ ِساَّنلٱَو ِةَّنِجۡلٱ َنِم');
