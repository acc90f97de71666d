package com.braderen.common.blast.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FormatDbRunner 
{
	private static final String workDirName = "UserMacBlast";
	private static final String formatDbExecutable = "formatdb";
	public static String databaseName;

	private Process formatProcess;
	private Thread worker;
	private boolean failed = false;

	/**
	 * Always returns true, even after a timeout or a failed run; the failed flag is not consulted
	 * here.
	 */
	public boolean formatDatabase(String dbDirPath, String blastShareDirName) throws IOException, Exception
	{
		try
		{
			try 
			{
				File formatDirPath = new File(dbDirPath);
				startFormatThread(dbDirPath,blastShareDirName);

				// Gives the worker time to start before polling isAlive.
				Thread.sleep(300);
				long startTime = System.currentTimeMillis();
				while(worker.isAlive())
				{
					// give up on formatdb after 30 seconds
					if (System.currentTimeMillis() - startTime >= 30000 && formatProcess != null)
					{
						formatProcess.destroy();
					}
					Thread.sleep(100);
				}
				return true;
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		catch (Throwable t)
		{
		}
		return true;
	}

	protected void startFormatThread(final String dbDirPath,final String blastShareDirName) throws IOException, Exception
	{
		worker = new Thread() 
		{
			public void run() 
			{
				String s = blastShareDirName;
				String workingDirName =System.getProperty("file.separator");						
				StringBuffer sb = new StringBuffer(blastShareDirName);
				// Spaces become underscores so the name forms a single path segment for formatdb's
				// -n and -i arguments.
				if(blastShareDirName.indexOf(" ")>-1)
				{  
					for(int i=0; i<blastShareDirName.length(); i++)
						if((sb.charAt(i)) == ' ')
							sb.setCharAt(i,'_');
					s = sb.toString();
				}
				
				// Static field, so concurrent runs overwrite each other's name.
				FormatDbRunner.databaseName = s;
				File fromDir = new File(dbDirPath);
				File toDir = new File(workDirName+workingDirName+s);

				try 
				{
					// Refuses names whose canonical path escapes the work directory, e.g. one
					// containing "..".
					if (!isInsideWorkDir(toDir))
					{
						throw new IOException("Database name does not resolve inside " + workDirName);
					}
					copyFile (fromDir,toDir);

					String[] formatCommand = new String[] {
						workDirName+workingDirName+formatDbExecutable,
						"-n", workDirName+workingDirName+s,
						"-i", workDirName+workingDirName+s,
						"-p", "F"
					};
					formatProcess = Runtime.getRuntime().exec(formatCommand);
					
					InputStream istreamOut = formatProcess.getInputStream();
					int c;
					while ((c = istreamOut.read()) != -1);
					formatProcess.waitFor();                	
				}
				catch (IOException ioe) 
				{
					failed = true;
				} 
				catch (Exception e1) 
				{
					failed = true;
				}
				finally
				{
					// Uses the original name with spaces, not the underscored copy made above.
					String filePath = workDirName+workingDirName+""+blastShareDirName;
					if (isInsideWorkDir(new File(filePath)))
					{
						deleteFile(filePath);
					}
				}
			} 
		};
		worker.start();
	}

	private static boolean isInsideWorkDir(File file)
	{
		try
		{
			// The trailing separator stops "UserMacBlastX" from matching as inside "UserMacBlast".
			String base = new File(workDirName).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public void deleteFile(String filePath) 
	{
		File fileDeletion = new File(filePath);
		if(fileDeletion.exists())
		{
			fileDeletion.delete();
		}	
	}
	private void copyFile (File fromDir,File toDir) throws IOException 
	{
		InputStream in;

		in  = new FileInputStream(fromDir);
		OutputStream out = new FileOutputStream(toDir);
		byte[] buf = new byte[1024];

		int i =0;
		while((i = in.read(buf))>0)
			out.write(buf, 0, i);

		in.close();
		out.close();
	}
}
