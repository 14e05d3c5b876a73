/*
 * Reads housing geometry, loss and operating values from the parsed GDF data into private fields,
 * one group for each housing sub-block. The constructor zeroes every field, and set() then
 * overwrites only those whose key is present, so absent keys keep zero. The values are parsed as
 * written, with no unit conversion, and set() ends by printing them all to standard output.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedSetupGoTAR
{
	/**
	 * The parsed GDF data; set() reads only its housing section.
	 */
	private GDFData _data;

	private double _axialFinsLength;
	private double _axialFinsWidth;
	private double _bearingWidth;
	private double _bearingThk;
	private double _cowlingHoleRadius;
	private double _cowlingRadiusLength;
	private double _cowlingThk;
	private double _endcapOuterLength;
	private double _endcapInnerLength;
	private double _endcapFlangeHeight;
	private double _endcapFlangeWidth;
	private double _internalFanHeight;
	private double _internalFanWidth;
	private double _internalFanBackplateHeight;
	private double _internalFanBackplateWidth;
	private double _internalFanThk;
	private double _SPEEDLossesWCu;
	private double _SPEEDLossesWFeR;
	private double _SPEEDLossesWFeS;
	private double _SPEEDLossesWMag;
	private double _SPEEDLossesWRCan;
	private double _SPEEDLossesWSCan;
	private double _SPEEDProvidedFrThk;
	private double _SPEEDProvidedFrameHoleRadius;
	private double _SPEEDProvidedRPM;
	private double _waterJacketLength;
	private int _internalFanTotalFanBlades;
	private String _SPEEDLossesSBDFileName;

	public SpeedSetupGoTAR(GDFData data) 
	{
		// Every numeric field starts at zero, so a key missing from the data leaves a defined
		// default.
		_axialFinsLength = 0.0;
		_axialFinsWidth = 0.0;
		_bearingWidth = 0.0;
		_bearingThk = 0.0;
		_cowlingHoleRadius = 0.0;
		_cowlingRadiusLength = 0.0;
		_cowlingThk = 0.0;
		_endcapOuterLength = 0.0;
		_endcapInnerLength = 0.0;
		_endcapFlangeHeight = 0.0;
		_endcapFlangeWidth = 0.0;
		_internalFanHeight = 0.0;
		_internalFanWidth = 0.0;
		_internalFanBackplateHeight = 0.0;
		_internalFanBackplateWidth = 0.0;
		_internalFanThk = 0.0;
		_SPEEDLossesWCu = 0.0;
		_SPEEDLossesWFeR = 0.0;
		_SPEEDLossesWFeS = 0.0;
		_SPEEDLossesWMag = 0.0;
		_SPEEDLossesWRCan = 0.0;
		_SPEEDLossesWSCan = 0.0;
		// The file name starts as a new empty String rather than null, so it can be printed even
		// when no SBDFileName entry exists.
		_SPEEDLossesSBDFileName = new String();
		_SPEEDProvidedFrThk = 0.0;
		_SPEEDProvidedFrameHoleRadius = 0.0;
		_SPEEDProvidedRPM = 0.0;
		_waterJacketLength = 0.0;
		// The blade count is the one integer field and is parsed with Integer.parseInt below.
		_internalFanTotalFanBlades = 0;
		_data = data;
	}

	/**
	 * Each entry is looked up once to test for null and again to parse it. A present but
	 * non-numeric value, such as 12 mm, makes Double.parseDouble throw NumberFormatException and
	 * ends set() before the later groups and the printout. Calling set() again keeps earlier
	 * values for keys that have since gone, since nothing resets the fields here.
	 */
	public void set() 
	{
		// HousingTAxialFins
		if (_data.getHousing().getHousingTAxialFins().getValue("Length") != null) {
			// Values are stored exactly as parsed: a Length entry of 25.4 gives 25.4 here, in
			// whatever units the data carries.
			_axialFinsLength = Double.parseDouble(_data.getHousing().getHousingTAxialFins().getValue("Length"));
		}
		if (_data.getHousing().getHousingTAxialFins().getValue("Width") != null) {
			_axialFinsWidth = Double.parseDouble(_data.getHousing().getHousingTAxialFins().getValue("Width"));
		}

		// HousingTBearing
		if (_data.getHousing().getHousingTBearing().getValue("Width") != null) {
			// The bearing and the cowling both use a key spelled Thk; only the sub-block they are
			// read from tells them apart.
			_bearingWidth = Double.parseDouble(_data.getHousing().getHousingTBearing().getValue("Width"));
		}
		if (_data.getHousing().getHousingTBearing().getValue("Thk") != null) {
			_bearingThk = Double.parseDouble(_data.getHousing().getHousingTBearing().getValue("Thk"));
		}

		// HousingTCowling
		if (_data.getHousing().getHousingTCowling().getValue("HoleRadius") != null) {
			_cowlingHoleRadius = Double.parseDouble(_data.getHousing().getHousingTCowling().getValue("HoleRadius"));
		}
		if (_data.getHousing().getHousingTCowling().getValue("RadiusLength") != null) {
			_cowlingRadiusLength = Double.parseDouble(_data.getHousing().getHousingTCowling().getValue("RadiusLength"));
		}
		if (_data.getHousing().getHousingTCowling().getValue("Thk") != null) {
			_cowlingThk = Double.parseDouble(_data.getHousing().getHousingTCowling().getValue("Thk"));
		}

		// HousingTEndcap
		if (_data.getHousing().getHousingTEndcap().getValue("OuterLength") != null) {
			_endcapOuterLength = Double.parseDouble(_data.getHousing().getHousingTEndcap().getValue("OuterLength"));
		}
		if (_data.getHousing().getHousingTEndcap().getValue("InnerLength") != null) {
			_endcapInnerLength = Double.parseDouble(_data.getHousing().getHousingTEndcap().getValue("InnerLength"));
		}

		// HousingTEndcapFlange
		if (_data.getHousing().getHousingTEndcapFlange().getValue("Height") != null) {
			_endcapFlangeHeight = Double.parseDouble(_data.getHousing().getHousingTEndcapFlange().getValue("Height"));
		}
		if (_data.getHousing().getHousingTEndcapFlange().getValue("Width") != null) {
			_endcapFlangeWidth = Double.parseDouble(_data.getHousing().getHousingTEndcapFlange().getValue("Width"));
		}

		// HousingTInternalFan
		if (_data.getHousing().getHousingTInternalFan().getValue("Height") != null) {
			_internalFanHeight = Double.parseDouble(_data.getHousing().getHousingTInternalFan().getValue("Height"));
		}
		if (_data.getHousing().getHousingTInternalFan().getValue("Width") != null) {
			_internalFanWidth = Double.parseDouble(_data.getHousing().getHousingTInternalFan().getValue("Width"));
		}
		if (_data.getHousing().getHousingTInternalFan().getValue("BackplateHeight") != null) {
			_internalFanBackplateHeight = Double.parseDouble(_data.getHousing().getHousingTInternalFan().getValue("BackplateHeight"));
		}
		if (_data.getHousing().getHousingTInternalFan().getValue("BackplateWidth") != null) {
			_internalFanBackplateWidth = Double.parseDouble(_data.getHousing().getHousingTInternalFan().getValue("BackplateWidth"));
		}
		if (_data.getHousing().getHousingTInternalFan().getValue("Thk") != null) {
			_internalFanThk = Double.parseDouble(_data.getHousing().getHousingTInternalFan().getValue("Thk"));
		}
		if (_data.getHousing().getHousingTInternalFan().getValue("TotalFanBlades") != null) {
			// Must be a whole number: 12 parses, while 12.0 throws NumberFormatException, unlike
			// the double fields, which accept either form.
			_internalFanTotalFanBlades = Integer.parseInt(_data.getHousing().getHousingTInternalFan().getValue("TotalFanBlades"));
		}

		// HousingTSPEEDLosses
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WCu") != null) {
			// The loss entries are read as doubles; the SBDFileName entry below is kept as the raw
			// string without parsing.
			_SPEEDLossesWCu = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WCu"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WFeR") != null) {
			_SPEEDLossesWFeR = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WFeR"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WFeS") != null) {
			_SPEEDLossesWFeS = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WFeS"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WMag") != null) {
			_SPEEDLossesWMag = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WMag"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WRCan") != null) {
			_SPEEDLossesWRCan = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WRCan"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("WSCan") != null) {
			_SPEEDLossesWSCan = Double.parseDouble(_data.getHousing().getHousingTSPEEDLosses().getValue("WSCan"));
		}
		if (_data.getHousing().getHousingTSPEEDLosses().getValue("SBDFileName") != null) {
			// Stored as given, with no check of its content.
			_SPEEDLossesSBDFileName = _data.getHousing().getHousingTSPEEDLosses().getValue("SBDFileName");
		}

		// HousingTSPEEDProvided
		if (_data.getHousing().getHousingTSPEEDProvided().getValue("FrThk") != null) {
			// FrameHoleRadius here is read from the SPEED provided block and is separate from the
			// cowling HoleRadius read above.
			_SPEEDProvidedFrThk = Double.parseDouble(_data.getHousing().getHousingTSPEEDProvided().getValue("FrThk"));
		}
		if (_data.getHousing().getHousingTSPEEDProvided().getValue("FrameHoleRadius") != null) {
			_SPEEDProvidedFrameHoleRadius = Double.parseDouble(_data.getHousing().getHousingTSPEEDProvided().getValue("FrameHoleRadius"));
		}
		if (_data.getHousing().getHousingTSPEEDProvided().getValue("rpm") != null) {
			// The key is looked up as lowercase rpm, unlike the capitalised keys elsewhere, and
			// stored in the RPM field.
			_SPEEDProvidedRPM = Double.parseDouble(_data.getHousing().getHousingTSPEEDProvided().getValue("rpm"));
		}

		// HousingTWaterJacket
		if (_data.getHousing().getHousingTWaterJacket().getValue("Length") != null) {
			// This is the last group read; the printout follows only when every group above parsed
			// without throwing.
			_waterJacketLength = Double.parseDouble(_data.getHousing().getHousingTWaterJacket().getValue("Length"));
		}
		
		// Print Parameters
		printForDebug();
	}
	
	/**
	 * Prints every field with a Setup GoTAR prefix, whether it was read or left at its default,
	 * with a blank line first and an extra newline after the last value.
	 */
	private void printForDebug() {
		System.out.println("");
		System.out.println("Setup GoTAR: axialFinsLength = " + _axialFinsLength);
		System.out.println("Setup GoTAR: axialFinsWidth = " + _axialFinsWidth);
		System.out.println("Setup GoTAR: bearingWidth = " + _bearingWidth);
		System.out.println("Setup GoTAR: bearingThk = " + _bearingThk);
		System.out.println("Setup GoTAR: cowlingHoleRadius = " + _cowlingHoleRadius);
		System.out.println("Setup GoTAR: cowlingRadiusLength = " + _cowlingRadiusLength);
		System.out.println("Setup GoTAR: cowlingThk = " + _cowlingThk);
		System.out.println("Setup GoTAR: endcapOuterLength = " + _endcapOuterLength);
		System.out.println("Setup GoTAR: endcapInnerLength = " + _endcapInnerLength);
		System.out.println("Setup GoTAR: endcapFlangeHeight = " + _endcapFlangeHeight);
		System.out.println("Setup GoTAR: endcapFlangeWidth = " + _endcapFlangeWidth);
		System.out.println("Setup GoTAR: internalFanHeight = " + _internalFanHeight);
		System.out.println("Setup GoTAR: internalFanWidth = " + _internalFanWidth);
		System.out.println("Setup GoTAR: internalFanBackplateHeight = " + _internalFanBackplateHeight);
		System.out.println("Setup GoTAR: internalFanBackplateWidth = " + _internalFanBackplateWidth);
		System.out.println("Setup GoTAR: internalFanThk = " + _internalFanThk);
		System.out.println("Setup GoTAR: internalFanTotalFanBlades = " + _internalFanTotalFanBlades);
		System.out.println("Setup GoTAR: SPEEDLossesWCu = " + _SPEEDLossesWCu);
		System.out.println("Setup GoTAR: SPEEDLossesWFeR = " + _SPEEDLossesWFeR);
		System.out.println("Setup GoTAR: SPEEDLossesWFeS = " + _SPEEDLossesWFeS);
		System.out.println("Setup GoTAR: SPEEDLossesWMag = " + _SPEEDLossesWMag);
		System.out.println("Setup GoTAR: SPEEDLossesWRCan = " + _SPEEDLossesWRCan);
		System.out.println("Setup GoTAR: SPEEDLossesWSCan = " + _SPEEDLossesWSCan);
		System.out.println("Setup GoTAR: SPEEDLossesSBDFileName = " + _SPEEDLossesSBDFileName);
		System.out.println("Setup GoTAR: SPEEDProvidedFrThk = " + _SPEEDProvidedFrThk);
		System.out.println("Setup GoTAR: SPEEDProvidedFrameHoleRadius = " + _SPEEDProvidedFrameHoleRadius);
		System.out.println("Setup GoTAR: SPEEDProvidedRPM = " + _SPEEDProvidedRPM);
		System.out.println("Setup GoTAR: waterJacketLength = " + _waterJacketLength + "\n");
	}
}
