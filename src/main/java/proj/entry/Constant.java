package proj.entry;

/**
 * Marks the game's own classes that share its constants.
 */
public interface Constant
{
}
