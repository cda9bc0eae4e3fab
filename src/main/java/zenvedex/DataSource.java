package zenvedex;

/**
 * One ODBC data source, filled by winlib's native getDataSource (Windows only) while
 * getDataSourceNames lists the registry's data sources.
 */
public class DataSource
{
    /**
     * Creates an empty source for the native getDataSource to fill.
     */
    public DataSource()
    {
    }
}
