// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** How a scene overrides its displayers' opacity. */
public enum SceneTransparencyOverride { MAKE_SCENE_TRANSPARENT, MAKE_SCENE_OPAQUE }
