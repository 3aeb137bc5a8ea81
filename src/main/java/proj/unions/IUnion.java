package proj.unions;

/**
 * Marks the classes that take part in a union (third-party platform) integration.
 */
public interface IUnion
{
}
