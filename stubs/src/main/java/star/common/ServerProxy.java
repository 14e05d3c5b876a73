// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The client's handle on a simulation server; it keeps whether a macro is playing. */
public class ServerProxy extends ClientServerObject {

  private boolean _macroPlaying;

  private ServerProxy() {
  }

  public void setMacroPlaying(boolean playing) {
    _macroPlaying = playing;
  }
}
