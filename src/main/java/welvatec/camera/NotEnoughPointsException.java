package welvatec.camera;

/**
 * Throw this when you have been given one or less points.
 */
public class NotEnoughPointsException extends Exception {

}
