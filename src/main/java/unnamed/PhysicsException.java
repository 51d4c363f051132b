package unnamed;

/**
 * Thrown by World.throwError with one of the world's error messages.
 */
public class PhysicsException extends Exception
{
    public PhysicsException(String message)
    {
        super(message);
    }
}
