/*
 * Rewrites a set of zh_TW resource property files as key=value text files. For each index, the
 * input file supplies the key names and their order, the named bundle loaded for Locale.TAIWAN
 * supplies the values, and the output file receives each key with its value escaped. The three
 * string arrays are read in step by index, so entries must stay aligned and in the same order.
 */
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

public class propertiesChecker {
  public static void main(String[] args) {
    // Bundle base names; entry i must name the bundle whose values belong to infiles[i] and go to
    // outfiles[i].
    String[] infilesbundle = { "dttproperties.Export.dtt_ExportXmlRes",
                         "dttproperties.Export.dtt_ExportTextRes",
                         "dttproperties.Import.dtt_ImportOdbcRes",
                         "dttproperties.Import.dtt_ImportXmlRes",
                         "dttproperties.Import.dtt_ImportTextRes",
                         "dbautproperties.zenvedex.Res",
                         "configproperties.NorviRixRes",
                         "jdbaproperties.dalravia.ToolRes",
                         "jdbaproperties.dalravia.TableRes",
                         "jdbaproperties.dalravia.ScheduleRes",
                         "jdbaproperties.dalravia.MonitorRes",
                         "jdbaproperties.dalravia.BlobDlgRes",
                         "jdbaproperties.wizard.ResWizard",
                         "svrmgrproperties.svrmgr.StartDBRes",
                         "svrmgrproperties.svrmgr.ElreMexRes",
                         "svrmgrproperties.svrmgr.ResWizard",
                         "svrmgrproperties.svrmgr.ReNameDBRes",
                         "svrmgrproperties.svrmgr.DiagnoseRes",
                         "svrmgrproperties.svrmgr.CreateDBRes",
                         "Monitorproperties.Monitor.MonitorRes" };
    // Read only for their key names and ordering; the values written come from the bundle instead.
    String[] infiles = { "d:\\cvs\\v40\\jtools\\javasource\\datatransfer\\dttproperties\\Export\\dtt_ExportXmlRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\datatransfer\\dttproperties\\Export\\dtt_ExportTextRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\datatransfer\\dttproperties\\Import\\dtt_ImportOdbcRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\datatransfer\\dttproperties\\Import\\dtt_ImportXmlRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\datatransfer\\dttproperties\\Import\\dtt_ImportTextRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\dbaut\\dbautproperties\\dbaut\\Res_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\dmconfig\\configproperties\\NorviRixRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\dbatool\\ToolRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\dbatool\\TableRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\dbatool\\ScheduleRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\dbatool\\MonitorRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\dbatool\\BlobDlgRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jdba\\jdbaproperties\\wizard\\ResWizard_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\StartDBRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\ElreMexRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\ResWizard_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\ReNameDBRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\DiagnoseRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\jsvrmgr\\svrmgrproperties\\svrmgr\\CreateDBRes_zh_TW.properties",
                         "d:\\cvs\\v40\\jtools\\javasource\\monitor\\Monitorproperties\\Monitor\\MonitorRes_zh_TW.properties" };
    // One output per input, written with CRLF line ends.
    String[] outfiles = { "d:\\bak\\jtools_properties\\big5\\datatransfer\\export\\dtt_ExportXmlRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\datatransfer\\export\\dtt_ExportTextRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\datatransfer\\import\\dtt_ImportOdbcRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\datatransfer\\import\\dtt_ImportXmlRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\datatransfer\\import\\dtt_ImportTextRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\dbaut\\Res.big5",
                          "d:\\bak\\jtools_properties\\big5\\dmconfig\\NorviRixRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\dbatool\\ToolRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\dbatool\\TableRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\dbatool\\ScheduleRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\dbatool\\MonitorRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\dbatool\\BlobDlgRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jdba\\wizard\\ResWizard.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\StartDBRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\ElreMexRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\ResWizard.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\ReNameDBRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\DiagnoseRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\jsvrmgr\\CreateDBRes.big5",
                          "d:\\bak\\jtools_properties\\big5\\monitor\\MonitorRes.big5" };
    IniFile iniFile=null;
    Vector myVector=null;
    // Bounded by infiles.length, so the other two arrays must be at least as long or indexing them
    // throws.
    for (int i = 0; i < infiles.length; i++) {

      iniFile = new IniFile(infiles[i], false);
      System.out.println("input file = " +infiles[i]);
      myVector = iniFile.getLines();
      // Keys are kept in file order, and a key that repeats in the file is written twice.
      Vector keyName = new Vector(myVector.size());
      for(int x = 0; x < myVector.size(); x++){
        String assignment = myVector.elementAt(x).toString().trim();
        int index = assignment.indexOf("=");
        // Lines without '=' (blank lines included, as they trim to empty) are printed and skipped;
        // a comment line that contains '=' is taken as a key.
        if ( index <0 ) {
          System.out.println("assignment = " + assignment);
          continue;
        } else {
           // The key is the trimmed text before the first '=', so "title = Open" yields "title".
           String variable = assignment.substring(0, index).trim();
           keyName.add(variable);
        }
      }
      // Locale.TAIWAN is zh_TW, matching the suffix of the input files.
      DBAResourceBundle b = new DBAResourceBundle(infilesbundle[i],Locale.TAIWAN);
      String obj = null;
      String k = null;
      try {
        // FileWriter encodes with the platform default charset, so the output bytes depend on the
        // machine running this.
        FileWriter writer = new FileWriter(outfiles[i]);
        int size  = keyName.size();
        String t = null;
        for (int j=0; j<size; j++) {
          t = (String)keyName.elementAt(j);
          // Backslashes are escaped before newlines; in the reverse order the backslash added for
          // each newline would be doubled. A value of a, backslash, b, newline, c is written as
          // a\\b\nc.
          String s = escape(b.getString(t), (int)'\\', "\\\\");
          s = escape(s, (int)'\n', "\\n");
          writer.write(t+"="+s+"\r\n");
        }
        // An IOException skips the rest of this file without any message and the loop moves on to
        // the next index.
        writer.close();
      } catch (IOException ioe) {
      }
    }
  }

   /**
    * Walks v until the first element that compares greater than s, prints the message there and
    * inserts s before it; if none is greater, s is appended, so an ascending vector stays sorted.
    */
   private static void insert(Vector v, String s) {
     int index = 0;
     int size  = v.size();
     String t = null;
     for (; index<size; index++) {
       t = (String) v.elementAt(index);
       if (t.compareTo(s) > 0) {
         System.out.println("duplicate keyName = "+ s);
         break;
       }
     }
     v.insertElementAt(s, index);
   }

  /**
   * Replaces every occurrence of ch with replace by copying the text between matches. For "a",
   * newline, "b" with replace "\\n", a match at 1 adds "a\n" and sets start to 2, the next search
   * returns -1, and "b" is appended, giving a\nb. Empty input skips the loop and returns "".
   */
  private static String escape(String inStr, int ch, String replace) {
    int pos = 0;
    int start = 0;
    String resultStr = "";

    while (pos < inStr.length()) {
      pos = inStr.indexOf(ch, pos);
      if (pos < 0) {
        break;
      }
      resultStr += (inStr.substring(start, pos) + replace);
      // Moving past the match stops indexOf from finding the same character again, which would
      // loop forever.
      start = ++pos;
    }
    resultStr += inStr.substring(start);
    return resultStr;

  }
}
