-- t_aya rows for the ayas outside the sample suras: ids, places and audio file names, with empty
-- text and meaning, so that every sura opens and its audio names exist. Built from t_sura.
INSERT OR IGNORE INTO t_aya (aya_id,s_no,aya_no,aya,meaning,audiourl,qirat_url,search_txt,dwnld_status)
	WITH RECURSIVE a(s,n) AS (SELECT s_id,1 FROM t_sura UNION ALL SELECT a.s,a.n+1 FROM a JOIN t_sura ON t_sura.s_id=a.s WHERE a.n<t_sura.aya_count)
	SELECT t_sura.s_aya+a.n-1,a.s,a.n,'','',printf('%03d_%03d',a.s,a.n),printf('QA%03d_%03d',a.s,a.n),'',0 FROM a JOIN t_sura ON t_sura.s_id=a.s;
