/*
 * Renames each body named exactly "Rotor Field Windings" after the GDF basic subdomain whose
 * unquoted name contains "Cage".
 */
package star.speed.builder;

import java.util.HashMap;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedRenameRFWtoCage {
	
	private CadModel _cadModel = null;
	private GDFData _data;
	
	public SpeedRenameRFWtoCage(CadModel cadModel, GDFData data) {
		_cadModel = cadModel;
		_data = data;
	}
	
	public void rename() {
		// ----------------------------------------------------------------------------------------
		// Rename rotor field winding (rfw) body to cage
		for (final Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();

			if (bodyName.equals("Rotor Field Windings")) {
				HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
				for (String key : basicSubdomains.keySet()) {
					// Strips a leading and a trailing double quote, so a quoted key Rotor Cage
					// becomes Rotor Cage. If several keys contain Cage, the body keeps the name of
					// the last one in HashMap iteration order.
					String keyNew = ( key.replaceAll( "^\"|\"$", "" ));
					if (keyNew.contains("Cage")) {
						b.setPresentationName(keyNew);
					}
				}
			}		
		}

		return;
	}

}
