package zenvedex.textField;

/**
 * Hexadecimal digits of binary values.
 */
public class DBAHex
{
    public static boolean isHexDigit(char c)
    {
        // ASCII only: 0-9, a-f and A-F. Other Unicode digits are refused.
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
