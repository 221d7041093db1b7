/*
 * Builds the app's alert dialogs: font and page downloads, errors, the verse translation popup,
 * bookmark, sura and qira't deletion, exit, first-install memory choice, remembering the page and
 * reloading. Most builders only set a message, a title and button listeners and return the dialog;
 * getTranslationDialog shows its own. Static fields hold state between building a dialog and a
 * later button click, above all context, which several builders overwrite and which the click
 * handlers and the delete helpers read when they run. Each deletion handler first updates database
 * rows, then removes files on disk, then restarts its activity so the list is rebuilt.
 */
package com.bramerel.lalithasaram.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.FolderLocator;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.activities.Act_Bookmark;
import com.bramerel.lalithasaram.activities.Act_DeleteQirat;
import com.bramerel.lalithasaram.activities.Act_DeleteSura;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Main;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_WordMeaning;
import com.bramerel.lalithasaram.dimension.ListViewDimensions;
import com.bramerel.lalithasaram.dimension.MyDevice;
import com.bramerel.lalithasaram.utilities.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class MyDialogBuilder
{
 private static int			 aya_id;
 /**
  * Zip name that the single-page download sends when Download is pressed; being static, a later
  * call to getSingleFontDownloadDialog before the click changes which zip is fetched.
  */
 public static String		 fontzip;	
 /**
  * Shared by all instances and static methods; each setter overwrites it, so a handler or delete
  * helper uses whichever context was set last, not necessarily the one its dialog was built with.
  */
 private static Context		 context;
 private static int 		 s_id;
 /**
  * Read by the Word Wise handler at click time, so it reflects the most recent
  * getTranslationDialog call.
  */
 private static int 		 cnt_aya;
//=============================================================
public AlertDialog getFontDownloadDialog(Context c,String msg)	{
	 this.context=c; 
   AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
			dialogBuilder.setMessage(msg)
						 .setTitle("Download");
final FileMngmnt 	filMngmnt=new FileMngmnt(context);
			dialogBuilder.setPositiveButton("Download",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									filMngmnt.donloadFonts();
								}
		});

   			// An empty listener still adds the button, and pressing an AlertDialog button
   			// dismisses the dialog.
   			dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
		});

  return dialogBuilder.create();
	 }
//=============================================================
public AlertDialog getErrorDialog(Context c,String msg,String title)	{
	 this.context=c; 
   AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
			dialogBuilder.setMessage(msg)
						 .setTitle(title);

			dialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
		});


  return dialogBuilder.create();
	 }
//=============================================================
public AlertDialog getSingleFontDownloadDialog(Context c, String msg, String ziptosend)	{
	 this.context=c;
	 final Act_Pages act = ((Act_Pages)context); 

   fontzip=ziptosend;
   AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
			dialogBuilder.setMessage(msg)
						 .setTitle("Download Pages");


			dialogBuilder.setPositiveButton("Download",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								// Built at click time from the static context and fontzip, so both
								// take their values from the latest setter.
								final FileMngmnt 	filMngmnt=new FileMngmnt(context);
									filMngmnt.donloadFonts(fontzip);

								}
		});

   			dialogBuilder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									act.onViewChange(-1);

								}
		});

  return dialogBuilder.create();
	 }
//=============================================================
public static void getTranslationDialog(Context c, String msg, String title, final int sno,final int ayaid,final int c_aya)	{
	 	context=c;
	 	s_id = sno;
	 	cnt_aya = c_aya;
	 	aya_id = ayaid;
   AlertDialog.Builder 	builder= new AlertDialog.Builder(((Act_Pages)context));
			builder.setMessage(msg)
						 .setTitle(title);

			builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
		});


			// ReadMore makes the same onViewChange(-1) call as Cancel in the single-page download
			// dialog.
			builder.setNegativeButton("ReadMore",
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								 ((Act_Pages)context).onViewChange(-1);



							}
	});
			builder.setNeutralButton("Word Wise",
					new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

									// Font sizes come from the current list dimensions; the Arabic
									// size is scaled by 1.2 and truncated, e.g. 25 becomes 30.
									ListViewDimensions.Dimension dimension=new ListViewDimensions().getDimensions(context);
									Intent	i=new Intent(context,Act_WordMeaning.class);
									Bundle 	b=new Bundle();
									b.putInt   ("c_aya", cnt_aya);
									b.putInt   ("ArabSize", (int) (1.2*dimension.arabiFontsize));
									b.putInt   ("MalSize", dimension.malayalamFontsize);
									i.putExtras(b);
									context.startActivity(i);
							}
	});
													  // The message TextView exists only after show(), so
													  // the lookup must follow it; before that,
													  // findViewById would return null.
													  AlertDialog dialog = builder.create();				
													  dialog.show();

													   TextView textView = dialog.findViewById(android.R.id.message);
													   // Redraws the message with the renderer at size 22
													   // in place of the default text.
													   Lalithasaram.get_renderController().setMalayalamText(textView,msg, 22.0f);

	 }
//=============================================================

public AlertDialog getDeleteConfirmDialog(Context c, final int b_id, final int _sura)	{
	 this.context=c; 
   AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
			dialogBuilder.setMessage("Delete bookmark?")
						 .setTitle("Confirm");


			dialogBuilder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								    DBlalitham db= Lalithasaram.getDB();
								    db.delete("t_bookmark", "b_id", ""+b_id);
									SQLiteDatabase 	_sdb=db.dbhlpr.getReadableDatabase();
									// Counts the bookmarks left in the same sura after the delete,
									// to decide whether the sura still counts as bookmarked.
									Cursor cr = _sdb.rawQuery(" Select * from t_bookmark "+" where b_sura="+_sura, null);
									// When none remain, cr is reused for the sura row and its bkd
									// flag is cleared to 0.
									if((cr==null || cr.getCount()<=0)) {	cr.close();
																			cr=_sdb.rawQuery(" Select * from t_sura "+" where s_id="+_sura, null);
																			ContentValues cv = db.crToCv(cr);
																			cv.put("bkd",0);
																			db.myDBUpdate("t_sura", "s_id", cv,cv.getAsString("s_id"));
									  									}
									// Closes whichever cursor cr now holds: the bookmark query, or
									// the sura query when the branch above ran.
									if(cr!=null &&  !cr.isClosed()) cr.close();

									_sdb.close();
									// The tab is saved before the adapter is set again, because
									// resetting the adapter moves the pager away from it; setting
									// it back keeps the user on the same tab.
									int curr_tab = ((Act_Bookmark)context).mViewPager.getCurrentItem();
									((Act_Bookmark)context).mSectionsPagerAdapter.notifyDataSetChanged();
									((Act_Bookmark)context).mViewPager.setAdapter(((Act_Bookmark)context).mSectionsPagerAdapter);
									((Act_Bookmark)context).mViewPager.setCurrentItem(curr_tab);
								}
		});

   			dialogBuilder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
		});

  return dialogBuilder.create();
	 }

//----------------------------------------------------------------------
	public AlertDialog getDeleteSuraDialog(Context c, final int _sura)	{

		this.context=c;
		AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
		dialogBuilder.setMessage("Delete Sura?")
				.setTitle("Confirm");


		dialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						DBlalitham db= Lalithasaram.getDB();

						SQLiteDatabase 	_sdb=db.dbhlpr.getReadableDatabase();
						Cursor cr = _sdb.rawQuery(" Select * from t_sura "+" where s_id="+_sura, null);
						ContentValues cv = db.crToCv(cr);
						cv.put("audio_present", 0);
						// The cursor and read connection are closed before myDBUpdate writes the
						// row.
						cr.close();
							_sdb.close();
						db.myDBUpdate("t_sura","s_id",cv,cv.getAsString("s_id"));

						doDeleteAudioFiles(_sura);

						((Act_DeleteSura)context).startActivity(new Intent(((Act_DeleteSura)context),Act_DeleteSura.class));

						((Act_DeleteSura)context).finish();

					}
				});

		dialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		return dialogBuilder.create();
	}
	//----------------------------------------------------------------------
//---------------------------------------------------------------------------------------------
	public AlertDialog getDeleteQiratDialog(Context c, final int _sura)	{

		this.context=c;
		AlertDialog.Builder 	dialogBuilder= new AlertDialog.Builder(((Activity)context));
		dialogBuilder.setMessage("Delete Quira't?")
				.setTitle("Confirm");


		dialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						DBlalitham db= Lalithasaram.getDB();

						SQLiteDatabase 	_sdb=db.dbhlpr.getReadableDatabase();
						Cursor cr = _sdb.rawQuery(" Select * from t_sura "+" where s_id="+_sura, null);
						ContentValues cv = db.crToCv(cr);
						cv.put("qirat_present", 0);
						cr.close();
						_sdb.close();
						// After the masking below, a dwnld_status of 3 becomes 2 and a status of 1
						// becomes 0.
						db.myDBUpdate("t_sura","s_id",cv,cv.getAsString("s_id"));
						// Each aya keeps only its translation part (2) of dwnld_status, so a download takes the qira't again.
						db.dbhlpr.getWritableDatabase().execSQL("update t_aya set dwnld_status=dwnld_status&? where s_no=?", new Object[] { 2, _sura });


						SQLiteDatabase 	_sdb1;
						Cursor cr1;
						// Each pass takes the first matching download row and sets its status to
						// 0, so the next query no longer returns it. The loop ends only when no
						// row with status 1 is left, which relies on each update being saved.
						while(true) {
							// the database is reopened each pass because it is closed before the update
							_sdb1=db.dbhlpr.getReadableDatabase();
							cr1 = _sdb1.rawQuery(" Select * from t_download "+" where suraid="+_sura + " and type='gamidi' and status=1", null);
							if(cr1.getCount() <= 0) break;

							cr1.moveToFirst();
							// Column index 2 is read as the file name, so this depends on the
							// column order of t_download.
							String filename = cr1.getString(2);
							cv = db.crToCv(cr1);
							cv.put("status", 0);
							_sdb1.close();
							db.myDBUpdate("t_download", "id", cv, cv.getAsString("id"));
							doDeleteFromResourceText(filename);

						}
						// These are the cursor and connection from the last pass, whose empty
						// result ended the loop.
						cr1.close();
						_sdb1.close();
						doDeleteQiratFiles(_sura);


						((Act_DeleteQirat)context).startActivity(new Intent(((Act_DeleteQirat)context),Act_DeleteQirat.class));

						((Act_DeleteQirat)context).finish();

					}
				});

		dialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		return dialogBuilder.create();
	}

	/**
	 * Only the first line of Resource.txt is read, as a comma-separated list, and the file is
	 * rewritten with that line alone. A match is removed by replacing the name together with both
	 * neighbouring commas: for "a,b,c" and "b", ",b," becomes ",", giving "a,c".
	 */
	protected void doDeleteFromResourceText(String filename) {


		BufferedReader  br = null;
		File file = null;
		String line ="";
		try {


			// The reader is opened before the exists check, so a missing file throws
			// FileNotFoundException, and the catch shows the toast.
			br = new BufferedReader(new FileReader(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/Resource.txt"));
			file = new File( Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/Resource.txt");
			if(file.exists()) {
				line = br.readLine();
				// An empty file has no line: there is nothing to remove from it.
				if(line == null) line = "";

				// split on an empty line gives one empty element, which matches no file name, so
				// the line is written back unchanged.
				String[] res = line.split(",");
				if(res.length > 0){

					for(int i = 0; i < res.length; i++)
					{
						if(res[i].equals(filename))
						{
							filename = ","+filename+",";
							line = line.replace(filename, ",");


						}
					}

				}
				br.close();
				// The old file is deleted and a new empty one created, so the append-mode stream
				// below writes exactly line and nothing else.
				file.delete();
				Environment.getExternalStorageDirectory().getAbsolutePath();
				File resourceFile = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/Resource.txt");
				if(!resourceFile.exists())
					resourceFile.createNewFile();
				FileOutputStream out = new FileOutputStream(resourceFile, true);
				out.write(line.getBytes());
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			// Only IOException is caught here.
			Toast.makeText(context, "error in deleting sura", Toast.LENGTH_SHORT).show();
		}
	}

	//---------------------------------------------------------------------------------------------
public void doDeleteAudioFiles(int sid){


	try {
		DBlalitham db= Lalithasaram.getDB();
		Cursor cr;
		while(true) {

			SQLiteDatabase _sdb = db.dbhlpr.getReadableDatabase();
			cr = _sdb.rawQuery(" Select * from t_aya " + " where s_no=" + sid + " and dwnld_status>0", null);
			if(cr.getCount()<=0)	break;
			cr.moveToFirst();
			ContentValues cv = db.crToCv(cr);
			String filename = cv.getAsString("audiourl") + ".mp3";
			String qiratURL = cv.getAsString("qirat_url") + ".mp3";
			cv.put("dwnld_status",0);
			File file1 = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/trans/" + filename);
			file1.delete();
			// When qirat_url contains "_000", file1 still points to the translation file, so the
			// second delete finds nothing left to remove.
			if (!qiratURL.contains("_000"))
				file1 = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/qirath/" + qiratURL);
			file1.delete();
			// The read connection is closed before the update, and the next pass opens a new one.
			_sdb.close();
			db.myDBUpdate("t_aya","aya_id",cv,cv.getAsString("aya_id"));

		}
	}
	catch (Exception e){}
	Toast.makeText(context,"Deletion Successfull",Toast.LENGTH_LONG).show();
}
	//---------------------------------------------------------------------------------------------
	public void doDeleteQiratFiles(int sid){
		String qiratFileURLToDelete="";
		try {
			SQLiteDatabase 	_sdb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
			Cursor cr = _sdb.rawQuery(" Select qirat_url from t_aya "+" where s_no="+sid, null);
			cr.moveToFirst();
			for(int x=0;x<cr.getCount();x++) {
				qiratFileURLToDelete = cr.getString(0);
				if(qiratFileURLToDelete.equals("QG001_001"))
				{
				// The cursor must move on before continue; the loop counter alone does not advance
				// it, so without this the later rows would be read as the skipped one.
				cr.moveToNext();
				continue;}
				File file1 = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/qirath/" + qiratFileURLToDelete + ".mp3");
				file1.delete();
				cr.moveToNext();
			}

				cr.close();
			_sdb.close();
		}
		catch (Exception e){}
		Toast.makeText(context,"Deletion Successfull",Toast.LENGTH_LONG).show();
	}
//---------------------------------------------------------
public static AlertDialog getExitDialog(final Activity context, final boolean rated)	 {
	 
	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(context);
	 dialogBuilder.setMessage("Do you want to Exit?")
			  		  .setTitle("Lalithasaram");
	 dialogBuilder.setPositiveButton("Exit", 
			 new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
			   if( rated )	  Utils.setRate(context,  1000);
		       context.finish();
		   }
	 });

	 dialogBuilder.setNegativeButton("Cancel",
			 			new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
		   }
	 }); 
	 
	 return dialogBuilder.create();
	 
}
//-----------------------------------------------------
public static AlertDialog getUninstall(final Activity context)	 {
	MyDialogBuilder.context = context;
	AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(context);
					dialogBuilder.setMessage("Click on OK button in next message to uninstall old version ")
					.setTitle("Uninstall Old version");
					dialogBuilder.setPositiveButton("OK", 
											new DialogInterface.OnClickListener() {
														// The uninstall screen opens only if the database
														// file at that fixed path exists; otherwise OK just
														// closes the dialog. There is no other button.
														public void onClick(DialogInterface dialog, int id) 	
														{		if(new File("/data/data/in.bramerel.lalithasaram/databases/DB.db").exists() )     // checking whether the old database exists
																{		
																	System.out.println("YYYYYYYEEEEEEEEEEEEESSSSSSSSSSSSS");
																	Uri packageURI = Uri.parse("package:in.bramerel.lalithasaram");
																	// ACTION_DELETE with a package URI asks the system
																	// to uninstall that package, and the user confirms
																	// in the system's own screen.
																	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
														            MyDialogBuilder.context.startActivity(uninstallIntent);
													        	}
														}
											}
					);
		
	return dialogBuilder.create();
	}
////////////////////////////////////////////////////
public  static AlertDialog getFirstInstallDialog(final Activity act)	 {

	final FolderLocator fl = Lalithasaram.getFolderLocator();

	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(act);
	 dialogBuilder.setMessage("Select memory for installing.")
							 .setTitle("Memory Selection");

	 dialogBuilder.setPositiveButton("Internal",
			 new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {


						Lalithasaram.setInstallLocation(fl.createLalithasaramDirectory(fl.getInternalMemoryLocation()));
						// The marker path is built from the memory root, not from the value that
						// createLalithasaramDirectory returns. If creation fails, the stack trace
						// is printed and the flow goes on.
						File file = new File(fl.getInternalMemoryLocation()+"/", "Lalithasaram/Data/v9.txt");
						try {
							file.createNewFile();

						} catch (IOException e) {
							e.printStackTrace();
						}
				if(Lalithasaram.getFolderLocator().isInternalMemoryAvailable())	((Act_Main)act).onLoad();
				else {
					Toast.makeText(act, "Not enough Internal Memory", Toast.LENGTH_SHORT).show();
					((Act_Main)act).finish();
				}
		   }
	 });

	 dialogBuilder.setNegativeButton("External ",
			 			new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {


			   Lalithasaram.setInstallLocation(fl.createLalithasaramDirectory(fl.getExternalMemoryLocation()));
			   File file = new File(fl.getExternalMemoryLocation()+"/", "Lalithasaram/Data/v9.txt");
			   try {
				   file.createNewFile();

			   } catch (IOException e) {
				   e.printStackTrace();
			   }
			   if(Lalithasaram.getFolderLocator().isExternalMemoryAvailable())	((Act_Main)act).onLoad();
			   else {
					Toast.makeText(act, "Not enough External Memory", Toast.LENGTH_SHORT).show();
				   ((Act_Main)act).finish();

				}

	 }
	 });

	 return dialogBuilder.create();
}

/**
 * System.exit(0) ends the whole process, not only this activity. The dialog has no other button.
 */
public static AlertDialog getExitDialogSDNotExist(Activity context)	 {
	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(context);
	 dialogBuilder.setMessage("sD card Unmounted\n Or Lalithasaram Folder currepted")
							  .setTitle("Mount SD Card and retry!");
	 dialogBuilder.setPositiveButton("Exit", 
			 								new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int id) {
		  System.exit(0);
		   }
	 });
	 
	 
	 return dialogBuilder.create();
}
//----------------------------------------------------------------------
public static AlertDialog getRemeberPageDialog(final Act_Pages cntxt, final int pageItem, final int backto)	 {

	 final Lalithasaram	   _OBJ =(Lalithasaram)cntxt.getApplication();  // getting the application object holding the data
	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(cntxt);
	 dialogBuilder.setMessage("Remember the page and Exit?")
							  .setTitle("Exit Lalithasaram");
	 String back = "Goto Search";
			if(backto!=0)   back = "Goto Index";
	 		dialogBuilder.setPositiveButton("Remember & Exit",
			 								new DialogInterface.OnClickListener() {
			 		   public void onClick(DialogInterface dialog, int id) {

									 // Turns the pager item into a page number counted from the
									 // other end, e.g. a fragment count of 604 and item 600 give
									 // page 4.
									 _OBJ._Sura._currPageNo=	MyDevice._fragmentCount - pageItem ;

								    int s_no=Act_Pages.s_no;
									// On devices with _device at least 7 in landscape, the number
									// is doubled, so page 4 is stored as 8.
									if (MyDevice._device >= 7 && MyDevice._portOrLand == MyDevice._ORIENTATION_LAND) _OBJ._Sura._currPageNo*=2 ;

									int p = _OBJ._Sura._currPageNo;

									Lalithasaram.getDB();
												// Saves the static Act_Pages.s_no with the computed
												// page before the activity finishes.
												Lalithasaram.setLoadLast(cntxt, s_no, p);
								    dialog.dismiss();
						       cntxt.finish();
			   }});

			dialogBuilder.setNegativeButton(back,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if(backto==1)
							{
										Intent 	i=new Intent(cntxt,Act_Index.class);
													cntxt.startActivity(i);
							}
							dialog.dismiss();
							cntxt.finish();
						}});



	 return dialogBuilder.create();
}
//-------------------------------------------------------
public static AlertDialog getFirstInstallDialogInternalOnly(final Act_Main main)	 {
 	 final FolderLocator fl = Lalithasaram.getFolderLocator();

 	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(main);
 	 dialogBuilder.setMessage("Only Internal memory is accessable.\nIf external memory exists report to developer")
 							  .setTitle("Lalithasaram");

 	 dialogBuilder.setPositiveButton("Install",
 			 								new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {


 						Lalithasaram.setInstallLocation(fl.createLalithasaramDirectory(fl.getInternalMemoryLocation()));

			   	if(Lalithasaram.getFolderLocator().isInternalMemoryAvailable())	main.onLoad();
			   	else {
					Toast.makeText(main, "Not enough Internal Memory", Toast.LENGTH_SHORT).show();
					main.finish();
				    }
 		   }
 	 });

 			dialogBuilder.setNegativeButton("Cancel",
 			 			new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {
		main.finish();
	   }
	 	});

	 return dialogBuilder.create();
}
//-------------------------------------------------------
public static  AlertDialog areYouSure(final Act_Main main)	 {

 	 final FolderLocator fl = Lalithasaram.getFolderLocator();

 	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(main);
 	 dialogBuilder.setMessage("Only Internal memory is accessable.\nIf external memory exists report to developer")
 							  .setTitle("Lalithasaram");

 	 dialogBuilder.setPositiveButton("Install",
 			 								new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {


 						Lalithasaram.setInstallLocation(fl.createLalithasaramDirectory(fl.getInternalMemoryLocation()));
			   File file = new File(fl.getInternalMemoryLocation()+"/", "Lalithasaram/Data/v9.txt");
			   try {
				   file.createNewFile();

			   } catch (IOException e) {
				   e.printStackTrace();
			   }

					main.onLoad();
 		   }
 	 });

 			dialogBuilder.setNegativeButton("Cancel",
 			 			new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {
		main.finish();
	   }
	 	});

	 return dialogBuilder.create();
}
//-------------------------------------------
//-------------------------------------------------------
public static AlertDialog showReInstallDialog (final Activity act)	 {

 	  Lalithasaram.getFolderLocator();

 	 AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(act);
 	 dialogBuilder.setMessage("Data is not loaded properly.")
 							  .setTitle("Lalithasaram");

 	 dialogBuilder.setPositiveButton("Reload",
 			 								new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {

				   //restarting the main activity
				   act.startActivity(new Intent(act,Act_Main.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						               act.finish();
 		   }
 	 });

 			dialogBuilder.setNegativeButton("Exit",
 			 			new DialogInterface.OnClickListener() {
 		   public void onClick(DialogInterface dialog, int id) {
		act.finish();
	   }
	 	});

	 return dialogBuilder.create();
}

}
