package welvatec.camera;

/**
 * Throw this when your time value is not a value from 0 to 1.
 */
public class TimeOutOfBoundsException extends Exception {

}
