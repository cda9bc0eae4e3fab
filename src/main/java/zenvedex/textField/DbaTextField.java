package zenvedex.textField;

/**
 * A typed input field of a table editor or form: it takes an initial value, tells whether it is
 * empty or was changed since, and gives its value as an object of its type.
 */
public interface DbaTextField
{
    void setInitValue(String value);

    boolean isEmpty();

    boolean isChanged();

    /**
     * The class of the returned object depends on the implementing field.
     */
    Object getValue();
}
