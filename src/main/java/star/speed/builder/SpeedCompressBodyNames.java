/*
 * Renames CAD bodies whose names contain a key (only "Slot" is registered) so that the trailing
 * slot tag sits after a single space, and flags the GDFData once any name changes. compress()
 * fills the key list and then scans every body in the model for each key; bodies without the key,
 * and spaced names whose prefix lacks the tag, are left untouched.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedCompressBodyNames {
	private CadModel _cadModel = null; // CAD Model
	private GDFData _data; // GDFData reference
	private Vector<String> _keys = new Vector<String>();
	private boolean _printDebug = false;
	
	public SpeedCompressBodyNames(CadModel cadModel, GDFData data) {
		_cadModel = cadModel;
		_data = data;
	}
	
	public void compress() {
		// The key list must be filled before rename() runs, because rename() iterates over it.
		setup();
		rename();
	}

	private void setup() {
		_keys.add("Slot");
	}
	
	private void rename() {
		for (Iterator<String> it = _keys.iterator(); it.hasNext();) {
			String key = it.next();
			String bodyName = null;
			String bodyNameCore = null;
			boolean bodyFound = false;
			for (Body b : _cadModel.getBodyManager().getObjects()) {
				bodyName = b.getPresentationName();
				if (bodyName.contains(key)) {
					int is = bodyName.indexOf(" ");
					if (_printDebug) {
						System.out.println("	Compress Body Names: bodyName, key, is = " + bodyName + ", " + key + ", " + is);
					}
					if(is < 0) {
						// With no space, the tag after the key is split off; "Slot12" becomes
						// "Slot 12" and "RotorSlot12" becomes "RotorSlot 12".
						int ik = bodyName.indexOf(key) + key.length();
						String stag = bodyName.substring(ik);
						String newBodyName = bodyName.substring(0, ik) + " " + stag;
						b.setPresentationName(newBodyName);
						bodyFound = true;
						if (_printDebug) {
							System.out.println("		Compress Body Names: bodyName, key, stag, newBodyName = " + bodyName + ", " + key + ", " + stag + ", " + newBodyName);
						}
						_data.setCompressedSlotNames(true);
						System.out.println("Compress Body Names: body name changed from " + bodyName + " to " + b.getPresentationName());
					}else {
						// The text after the first space is the tag; the prefix keeps the tag in
						// front of it, so "Slot12 12" gives prefix "Slot12" and tag "12", which
						// becomes "Slot 12".
						bodyNameCore = bodyName.substring(0, is);
						String stag2 = bodyName.substring(is + 1);
						if(bodyNameCore.contains(stag2)){
							// replace removes every occurrence of the tag from the prefix, so
							// "Slot11 1" becomes "Slot 1".
							String newBodyName = bodyNameCore.replace(stag2, "") + " " +  stag2;
							b.setPresentationName(newBodyName);
							bodyFound = true;
							if (_printDebug) {
								System.out.println("		Compress Body Names: bodyName, key, stag2, newBodyName = " + bodyName + ", " + key + ", " + stag2 + ", " + newBodyName);
							}
							_data.setCompressedSlotNames(true);
							System.out.println("Compress Body Names: body name changed from " + bodyName + " to " + b.getPresentationName());
						}
					}
				}
			}
			// A blank console line follows a key's log only if some body was renamed.
			if(bodyFound) {
				System.out.println("");
			}
		}
	}
}
