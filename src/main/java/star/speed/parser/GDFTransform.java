/*
 * Common base for the transform variants, each of which prints its own debug description.
 */
package star.speed.parser;

public abstract class GDFTransform
{
	public abstract void printForDebug();
}
