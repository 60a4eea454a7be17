package rs.evvinor.calculator;

/**
 * Checked and package-private, so only rs.evvinor.calculator code can name it.
 */
class DivideByZeroException extends Exception
{
    private static final long serialVersionUID = 4541009836014103199L;

    public DivideByZeroException() {
    }

    public DivideByZeroException(String s) {
        super(s);
    }
}
