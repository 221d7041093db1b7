/*
 * Extracts zip archives into a folder and writes the files of a folder into a zip archive. Unzip
 * wraps unzip and tries it a second time on failure; unzip streams each file entry through
 * copyInputStream, which closes both streams it is given. zip lists a folder and hands the files
 * to createZip.
 */
package com.bramerel.lalithasaram.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Zipper
{

	/**
	 * Buffer size for the output stream in unzip; copyInputStream reads with its own 1024-byte
	 * buffer.
	 */
	public static int bufferInt = 8192;

	/**
	 * Copies until read returns -1, then closes both streams, so callers pass freshly opened
	 * streams and do not close them.
	 */
	public static final void copyInputStream(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int len;

		while((len = in.read(buffer)) >= 0)
		{
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
	}

	private static String entryFileName;
	/**
	 * Paths are joined as plain strings, so ZipFilePath and DestinationFilePath need trailing
	 * separators, e.g. "/data/" + "a.zip". Any exception from the first attempt triggers one more;
	 * false is returned only when the second attempt throws IOException.
	 */
	public static final boolean Unzip(String fileName, String ZipFilePath, String DestinationFilePath)
	{
		try
		{
			unzip(fileName, ZipFilePath, DestinationFilePath);
		}
		catch (Exception e)
		{
			try{
				unzip(fileName, ZipFilePath, DestinationFilePath);
			}catch(IOException IOExp){

				return false;
			}
		}
		return true;
	}

    private static void unzip(String fileName, String ZipFilePath, String DestinationFilePath) throws IOException
    {
    	ZipFile zipFile = new ZipFile(ZipFilePath + fileName);

    	for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); )
    	{
    		ZipEntry entry = entries.nextElement();

    		if(entry.isDirectory())
    		{
    			(new File(DestinationFilePath + entry.getName())).mkdir();
    		}
    		else
    		{

				entryFileName = entry.getName();

    			// File entries whose name contains "MACOSX" are skipped.
    			if(entryFileName.contains("MACOSX"))
    			{
    				continue;
    			}

				// Archives whose name starts with '0' are extracted into a "qirath" subfolder.
				if (fileName.charAt(0) == '0')
				{
					// The subfolder is appended at most once, since afterwards the path contains
					// "qirat"; e.g. "012.zip" into "/x" gives "/x/qirath/" for every later entry
					// too.
					if(!DestinationFilePath.contains("qirat"))
					{
						DestinationFilePath += "/qirath/";
						new File(DestinationFilePath).mkdirs();
					}
				}

				File outFile = new File(DestinationFilePath + entryFileName);
				String baseDir = new File(DestinationFilePath).getCanonicalPath();
				// Resolves the target to its canonical path and requires it to lie under the
				// destination folder; an entry such as "../a" closes the archive and throws, which
				// Unzip handles by trying again.
				if (!outFile.getCanonicalPath().startsWith(baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator))
				{
					zipFile.close();
					throw new IOException("Entry is outside of the target dir: " + entryFileName);
				}

				copyInputStream(zipFile.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(outFile), bufferInt));
    		}

    	}

    	zipFile.close();
    }

    protected static boolean createZip(File output, File[] files)
	{
		try
		{
			byte[] buf = new byte[10240];
			int count;
			FileOutputStream file = new FileOutputStream(output);
			java.util.zip.ZipOutputStream out;
			out = new java.util.zip.ZipOutputStream(file);
			for(int i = 0 ; i < files.length ; i ++)
			{
				// Null, missing and directory entries produce no zip entry.
				if(files[i]==null || !files[i].exists() || files[i].isDirectory())
				{
					System.out.println();
					continue;
				}
				// Entries are named by file name only and keep the file's modification time.
				java.util.zip.ZipEntry ze = new java.util.zip.ZipEntry(files[i].getName());
				ze.setTime(files[i].lastModified());
				out.putNextEntry(ze);
				FileInputStream ins = new FileInputStream(files[i]);
				while ((count = ins.read(buf, 0, buf.length)) > 0) {
					out.write(buf, 0, count);
				}
				ins.close();
			}
			out.close();
			file.close();
			System.out.println("Zip File is created successfully.");
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

    /**
     * Writes the files directly inside path into path + ".zip". Each entry is named by its file
     * name only; subfolders are left out. Returns false if the archive could not be written.
     */
    public static boolean zip(String path)
	{
		File dirobj = new File(path);
		// listFiles returns null when path is not a readable directory; createZip then throws
		// inside its try block and returns false.
		File[] fileList = dirobj.listFiles();
		File xout = new File(path+".zip");
		return createZip(xout, fileList);
	}
}
