/*
 * Rebuilds an HTML report in the working directories from a template ZIP archive, on a background
 * thread. compile records a request and starts a CompilerThread if none is running. That thread
 * first extracts fixed template files, then keeps rewriting menu.htm until no request arrived
 * during its last pass. menu.htm is a template head, then a generated script that builds a tree
 * from up to three levels of sorted folder names under the data directory, then a
 * language-specific template tail.
 */
package safe.report;

import java.io.File;
import java.io.FilenameFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import safe.common.Debug;
import safe.common.FileUtilities;
import safe.common.Language;
import safe.common.QuickSort;
import safe.common.StringSortComparator;

/**
* <b>ReportCompiler</b>
* <br>
* <br>
* Builds the HTML report in the working directory from the report template archive.
* <br>
* <br>
*/
public class ReportCompiler {
//------------------------------------------------------------------------------------------------------------------------------
// Variables
  private final static String 	TEMPLATE					= "template";
  private final static String 	HTML							= "html";
  private final static String 	PICTS							= "picts";
  private final static String 	ZIP_SEPARATOR			= "/";
  /**
   * Entry names under template/ in the archive, extracted into the working directory itself.
   */
  private final static String[]	tRootFiles				=	{"index.html", "autorun.exe", "autorun.inf"};
  /**
   * Entry names under template/html/, extracted into the working HTML directory; tPictsFiles come
   * from template/html/picts/ and go into its picts subfolder.
   */
  private final static String[]	tHtmlFiles				=	{"index.html", "dummy.htm", "SafeApplet.jar"};
  private final static String[]	tPictsFiles 			=	{	"line.gif", "menubgr.gif", "root.gif", "tbone.gif",
                                                          "tbone_minus.gif", "tbone_plus.gif",
                                                          "winkel.gif", "winkel_minus.gif", "winkel_plus.gif"
                                                        };
  /**
   * Read from template/<language code>/ instead, so these pages follow the current language.
   */
  private final static String[]	tLanguageDependentHtmlFiles =	{"main.htm", "nojava.html", "nojscr.html"};
  private static volatile boolean  tRecompileFlag	= false;	// if any compile request comes in this flag will set
  /**
   * The running compiler thread or null; read and written only in methods synchronized on the
   * class, so compile and releaseIfIdle agree on whether a new thread is needed.
   */
  private static CompilerThread tThread = null;
  /**
   * Keeps a listed name only when it resolves to a directory, so plain files in the data tree
   * never become menu nodes.
   */
  private final static FilenameFilter DIRECTORIES = (dir, name) -> new File(dir, name).isDirectory();
//------------------------------------------------------------------------------------------------------------------------------
// Interface
/**
* Requests a new report; if a compiler thread is already running,
* it compiles once more after its current pass.
*/
public static synchronized void compile () {
  // Setting the flag even while a thread runs makes that thread do one more pass, because
  // releaseIfIdle will then see it set.
  tRecompileFlag = true;
  if (tThread == null) {
    tThread = new CompilerThread();
    tThread.setPriority(Thread.NORM_PRIORITY);
    tThread.start();
  }
}
//------------------------------------------------------------------------------------------------------------------------------
// Implementation
private static final String getCurrentLanguageCode () {
  String currentLangugeCode = Language.getCurrentLanguageCode();
  // Only the leading underscore is removed, since indexOf returns 0 here; "_DE" becomes "DE", then
  // "de".
  if (currentLangugeCode.startsWith("_")) {
    currentLangugeCode = currentLangugeCode.substring(currentLangugeCode.indexOf("_") + 1, currentLangugeCode.length());
  }
  return currentLangugeCode.toLowerCase();
}
private final static void copyReportData () {
  final String    langCode            = getCurrentLanguageCode();
  final File			tWorkingDir         = Report.getWorkingDirectory();
  final File			tWorkingHtmlDir     = Report.getWorkingHtmlDirectory();
  final File			tWorkingDataDir     = Report.getWorkingDataDirectory();
  final ZipFile		tReportTemplateFile;
  // Returns without copying anything when there is no working directory or the archive cannot be
  // opened.
  if (tWorkingDir == null) {
    return;
  }
  try {
    tReportTemplateFile = new ZipFile(Report.getReportTemplateFile());
  } catch (IOException ignore) {
    debug(Report.getReportTemplateFile()+" not nxists.");
    return;
  }
  // Copy the report files from the template archive into the working directory
  for (int i=0; i<tRootFiles.length; i++) {
    FileUtilities.extractZipEntry(
      tReportTemplateFile,
      tReportTemplateFile.getEntry(TEMPLATE+ZIP_SEPARATOR+tRootFiles[i]),
      new File(tWorkingDir, tRootFiles[i]));
  }
  for (int i=0; i<tHtmlFiles.length; i++) {
    FileUtilities.extractZipEntry(
      tReportTemplateFile,
      tReportTemplateFile.getEntry(TEMPLATE+ZIP_SEPARATOR+HTML+ZIP_SEPARATOR+tHtmlFiles[i]),
      new File(tWorkingHtmlDir, tHtmlFiles[i]));
  }
  for (int i=0; i<tPictsFiles.length; i++) {
    FileUtilities.extractZipEntry(
      tReportTemplateFile,
      tReportTemplateFile.getEntry(TEMPLATE+ZIP_SEPARATOR+HTML+ZIP_SEPARATOR+PICTS+ZIP_SEPARATOR+tPictsFiles[i]),
      new File(tWorkingHtmlDir, PICTS+File.separator+tPictsFiles[i]));
  }
  for (int i=0; i<tLanguageDependentHtmlFiles.length; i++) {
    // Entry paths here are template/<code>/<name>, for example template/en/main.htm for code "en".
    FileUtilities.extractZipEntry(
      tReportTemplateFile,
      tReportTemplateFile.getEntry(TEMPLATE+'/'+langCode+'/'+tLanguageDependentHtmlFiles[i]),
      new File(tWorkingHtmlDir, tLanguageDependentHtmlFiles[i]));
  }
  try {
    tReportTemplateFile.close();
  } catch (IOException ignore) {
  }
}
private final static void compileReport () {
  try {
    final String    currentLangCode     = getCurrentLanguageCode();
    final File			tWorkingDir         = Report.getWorkingDirectory();
    final File			tWorkingHtmlDir     = Report.getWorkingHtmlDirectory();
    final File			tWorkingDataDir     = Report.getWorkingDataDirectory();
    // Without an HTML directory nothing is written; any later failure is only logged, which can
    // leave menu.htm partly written.
    if (tWorkingHtmlDir == null) {
      return;
    }
    try (final FileOutputStream 	tMenu =
      new FileOutputStream(new File(tWorkingHtmlDir, "menu.htm"));
    final ZipFile		tReportTemplateFile =
      new ZipFile(Report.getReportTemplateFile())) {
    // The head comes verbatim from template/html/menu.htm1, and the language folder's menu.htm2 is
    // appended after the generated script.
    copyZipEntryToFileOutputStream(tReportTemplateFile, tReportTemplateFile.getEntry(TEMPLATE+ZIP_SEPARATOR+HTML+"/menu.htm1"), tMenu);
    // Folders; only folders are listed, so each index counts the nodes written before it
    String[] f1 = tWorkingDataDir.isDirectory() ? tWorkingDataDir.list(DIRECTORIES) : new String[0];
    QuickSort.sort(f1, new StringSortComparator());
    // Stays true until the first top-level node is written, since that node needs no navigation
    // line.
    boolean rootWritten = true;
    for (int i=0; f1 != null && i<f1.length; i++) {
      File f2 = new File(tWorkingDataDir, f1[i]);
      if (f2.isDirectory()) {
        if (!rootWritten) {
          // Navigate from the root to this node
          writeString("\tactNode = Root.next", tMenu);
          for (int j=0; j<i -1; j++) {
            writeString(".next", tMenu);
          }
          writeString(";\r\n", tMenu);
          writeString("\tcreateNext(actNode);\r\n", tMenu);
        } else {
          writeString("\tcreateNext(actNode);\r\n", tMenu);
          rootWritten = false;
        }
        writeString("\tactNode.text = \""+escapeScript(f1[i])+"\";\r\n", tMenu);
        // second level folder
        String[] f2a = f2.list(DIRECTORIES);
        QuickSort.sort(f2a, new StringSortComparator());
        boolean nextWritten = true;
        for (int j=0; f2a != null && j<f2a.length; j++) {
          File f3 = new File(f2, f2a[j]);
          if (f3.isDirectory()) {
            if (!nextWritten) {
              // Navigate from the root to this node
              writeString("\t\tactNode = Root.next", tMenu);
              for (int k=0; k<i; k++) {
                writeString(".next", tMenu);
              }
              writeString(".child", tMenu);
              for (int k=0; k<j -1; k++) {
                writeString(".next", tMenu);
              }
              writeString(";\r\n", tMenu);
              writeString("\t\tcreateNext(actNode);\r\n", tMenu);
            } else {
              writeString("\t\tcreateChild(actNode);\r\n", tMenu);
              nextWritten = false;
            }
            writeString("\t\tactNode.text = \""+escapeScript(f2a[j])+"\";\r\n", tMenu);
            // third level folder
            String[] f3a = f3.list(DIRECTORIES);
            QuickSort.sort(f3a, new StringSortComparator());
            boolean childWritten = true;
            for (int k=0; f3a != null && k<f3a.length; k++) {
              File f4 = new File(f3, f3a[k]);
              if (f4.isDirectory()) {
                // Third-level nodes need no navigation, because no deeper level moves actNode
                // between them: the first uses createChild and the rest use createNext.
                if (childWritten) {
                  writeString("\t\t\tcreateChild(actNode);\r\n", tMenu);
                  childWritten = false;
                } else {
                  writeString("\t\t\tcreateNext(actNode);\r\n", tMenu);
                }
                writeString("\t\t\t\tactNode.text= \""+escapeScript(f3a[k])+"\";\r\n", tMenu);
                // Only third-level nodes get a URL: the relative path data directory
                // name/first/second/third/, escaped like the labels.
                writeString("\t\t\t\tactNode.url = \""+escapeScript(Report.getDataDirectoryName()+'/'+f1[i]+'/'+f2a[j]+'/'+f3a[k]+"/")+"\";\r\n", tMenu);
              }
            }
          }
        }
      }
    }
    copyZipEntryToFileOutputStream(
      tReportTemplateFile,
      tReportTemplateFile.getEntry(
        TEMPLATE+ZIP_SEPARATOR+currentLangCode+"/menu.htm"+2),
        tMenu);
    }
  } catch (Exception e) {
    debug(e);
  }
}
private final static void writeString (String s, FileOutputStream out) throws IOException {
  // getBytes uses the platform default charset, so non-ASCII folder names are written in that
  // encoding.
  out.write(s.getBytes());
}
private final static String escapeScript (String s) {
  // Backslashes are doubled before quotes are escaped; in the other order, the backslash added
  // before each quote would be doubled as well. a"b\ becomes a\"b\\.
  return s.replace("\\", "\\\\").replace("\"", "\\\"");
}
/**
 * Holds the same lock as compile, so no request can arrive between finding the flag clear and
 * dropping the thread reference.
 */
private static synchronized boolean releaseIfIdle () {
  if (tRecompileFlag) {
    return false;
  }
  tThread = null;
  return true;
}
private final static void copyZipEntryToFileOutputStream (ZipFile file, ZipEntry entry, FileOutputStream out) throws IOException {
  // A missing entry (null from getEntry) makes this a silent no-op, and menu.htm then lacks that
  // part.
  if (file != null && entry != null && out != null) {
    byte[] buffer = new byte[8092];
    try (InputStream in = file.getInputStream(entry)) {
    int read;
    while ((read = in.read(buffer)) > 0) {
      out.write(buffer, 0, read);
    }
    }
  }
}
//------------------------------------------------------------------------------------------------------------------------------
// Helper
private final static void debug(Object o) {
  Debug.debug(ReportCompiler.class, o);
}
///////////////////////////////////////////////////////////////////////////////
static class CompilerThread extends Thread {
  public void run() {
    // Template files are extracted once per thread start, not on every pass.
    copyReportData();
    do {
      // The flag is cleared before the pass rather than after it, so a compile call made while
      // compileReport runs still forces another pass.
      tRecompileFlag = false;
      compileReport();
    } while (!releaseIfIdle());
    // Cleared in the final loop test, under the same lock as compile(), so the next compile() after
    // this starts a fresh thread, which copies the template files again.
  }
}
///////////////////////////////////////////////////////////////////////////////
}
