package NorviRix;

/**
 * A keyword widget of the configuration tool: it takes the value read from dmconfig.ini and
 * tells whether the user has changed it since.
 */
public interface ConfigComponent
{
  /**
   * isChanged answers relative to the last value given here.
   */
  public void setInitValue(Object value);

  public boolean isChanged();
}
