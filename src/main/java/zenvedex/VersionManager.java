package zenvedex;

import zenvedex.locale.LocaleManager;

/**
 * this class provide common method to get DBA ui build date and version
 */
public class VersionManager {
    private static final VersionManager versionManager = new VersionManager();
    private String name= null;
    private String implementationTitle= null;
    private String implementationVendor= null;
    private String implementationVersion= null;
    private String specificationTitle = null;
    private String specificationVendor = null;
    private String specificationVersion = null;

    /**
     * Reads the manifest attributes of package "zenvedex" once; the shared instance is built at class
     * load, so later manifest changes are not seen. All fields stay null when the package is not
     * known to the class loader.
     */
    public VersionManager()
    {
        // get manifest information
        Package pkg= Package.getPackage("zenvedex");
        if (pkg!=null) {
           System.out.println("in pkg != null");
           name= pkg.getName();
           this.implementationTitle= pkg.getImplementationTitle();
           implementationVendor= pkg.getImplementationVendor();
           implementationVersion= pkg.getImplementationVersion();
           specificationTitle= pkg.getSpecificationTitle();
           specificationVendor= pkg.getSpecificationVendor();
           specificationVersion= pkg.getSpecificationVersion();
       }

    }

    /**
     * return the build version (the trimmed implementation version of the manifest)
     * @return String build version, or "" when the manifest has none
     */
    static public String getBuildVersion()
    {
        String result="";
        String implVersion= versionManager.implementationVersion;
        if (implVersion==null) {
           System.out.println("Implementation Version is null in menifest.mf");
        } else {
           // Trimmed so callers can test for "" and split on the parentheses without stray
           // whitespace.
           result= implVersion.trim();
        }
        return result;
    }

    /**
     * return the build number: the comma separated part inside the parentheses
     * of the build version that starts with '#', without the '#'
     * @return String build number
     */
    static public String getBuildNO()
    {
        String result="";
        String version=getBuildVersion();
        if (version!=null && version.length()>0) {
            System.out.println(version);

            //format version string to get build number and get date
            int beginIndex;
            int endIndex;
            String tmpStr;
            // Expects a version such as "1.0 (2024-01-02, #57)": the text between the first "("
            // and first ")" is split on commas. Without a "(" the start falls back to 0, while a
            // missing or earlier ")" leaves nothing to split.
            beginIndex= version.indexOf("(");
            endIndex= version.indexOf(")");
            version= endIndex > beginIndex ? version.substring(beginIndex+1, endIndex) : "";
            String[] strArray;
            strArray= version.split(",");
            if (strArray!=null && strArray.length>0) {
                for (int i=0; i< strArray.length; i++) {
                    tmpStr= strArray[i].trim();
                    if (tmpStr !=null && tmpStr.length()>0) {
                        // Only a part that starts with '#' once trimmed counts; with
                        // "(2024-01-02, #57)" the second part " #57" is trimmed to "#57", so it
                        // matches.
                        beginIndex = tmpStr.indexOf("#");
                        if (beginIndex==0) {
                           // Returns the text after '#', trimmed, from the first matching part
                           // only; "" when no part matches.
                           result = tmpStr.substring(beginIndex + 1).trim();
                           break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * return build date: the first comma separated part inside the parentheses
     * of the build version that contains no '#'
     * @return String build date
     */
    static public String getBuildDate()
    {
        String result="";
        String version=getBuildVersion();
        if (version!=null && version.length()>0) {
            System.out.println(version);

            //format version string to get build number and get date
            int beginIndex;
            int endIndex;
            String tmpStr;
            // Same parsing as getBuildNO, so the same parenthesis rules apply here.
            beginIndex= version.indexOf("(");
            endIndex= version.indexOf(")");
            version= endIndex > beginIndex ? version.substring(beginIndex+1, endIndex) : "";
            String[] strArray;
            strArray= version.split(",");
            if (strArray!=null && strArray.length>0) {
                for (int i=0; i< strArray.length; i++) {
                    tmpStr= strArray[i];
                    if (tmpStr !=null && tmpStr.length()>0) {
                        beginIndex= tmpStr.indexOf("#");
                        // Takes the first nonempty part without any '#', trimmed; for
                        // "(2024-01-02, #57)" this gives "2024-01-02".
                        if (beginIndex==-1) {
                           result= tmpStr.trim();
                           break;
                        }
                    }
                }
            }

        }

        return result;
    }
    /**
     * return build year: the first four characters of the build date
     * @return String build year
     */
    static public String getBuildYear(){
        String buildYear=null;
        String buildDate= getBuildDate();

        // Assumes the date begins with a four digit year; a date shorter than four characters
        // gives "".
        if (buildDate != null && buildDate.length()>=4) {
            buildYear= buildDate.substring(0, 4);
        } else {
            return "";
        }
        return buildYear;
    }


    /**
     * Returns the specification version, or "" when the manifest has none, so callers can trim it
     * without a null check.
     */
    static public String getVersion()
    {
        String currentVersion=null;

        currentVersion= versionManager.specificationVersion;

        if (currentVersion==null) {
           System.out.println("Sepecification Version is null in menifest.mf");
           return "";
        } else {
           return currentVersion;
        }

    }

    public static String getCompanyName()
    {
        String companyName= null;
        // The flag from LocaleManager picks which vendor name and support address are shown.
        boolean isCASEMaker= LocaleManager.getIsDBMaker();
        if (isCASEMaker) {
            companyName= "Example Vendor A";
        } else {
            companyName= "Example Vendor B";
        }

        return companyName;
    }

    public static String getEmailAddress()
    {
        String emailAddress=null;
        short language= LocaleManager.getLanguageChoice();
        boolean isCASEMaker= LocaleManager.getIsDBMaker();

        if (isCASEMaker) {
            emailAddress="support@vendor-a.example";
        } else {
            // language choice 2 selects the Japanese support address
            if (language==2)
                emailAddress="support@vendor-b-jp.example";
            else
                emailAddress="support@vendor-b-tw.example";
        }

        return emailAddress;

    }

    public static void main(String args[])
    {
    }
}
