// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** Makes a body group, at the top or under a parent group, holding the given bodies. */
public class CreateNewBodyGroupFeature extends BodiesFeature {

  private final BodyGroup _group = new BodyGroup();
  private String _groupName;
  private BodyGroup _parentGroup;

  CreateNewBodyGroupFeature() {
  }

  public void setBodyGroupName(String name) {
    _groupName = name;
  }

  public void setParentBodyGroup(BodyGroup parent) {
    _parentGroup = parent;
  }

  public BodyGroup getBodyGroup() {
    return _group;
  }

  @Override
  void run() {
    BodyGroupManager m = _parentGroup == null ? model().getBodyGroupManager() : _parentGroup.getChildBodyGroupsMgr();
    m.keep(_group).setPresentationName(_groupName == null ? Geo.next(m.held(BodyGroup.class), "Body Group") : _groupName);
    _group.setBodies(bodies());
  }
}
