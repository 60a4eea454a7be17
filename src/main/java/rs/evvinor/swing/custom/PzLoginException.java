/*
 * Package-private subclass of PzInfoException that only adds a no-argument constructor.
 */
package rs.evvinor.swing.custom;

import rs.evvinor.exceptions.PzInfoException;

class PzLoginException extends PzInfoException {

    
    private static final long serialVersionUID = 1L;

    public PzLoginException() {
        super();
    }

}
