// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** How a displayer overrides which parts it shows. */
public enum DisplayerVisibilityOverride { HIDE_ALL_PARTS }
