// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** How a part displayer colours parts. */
public enum PartColorMode { DP }
