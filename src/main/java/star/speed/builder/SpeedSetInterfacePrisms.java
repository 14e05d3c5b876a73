/*
 * Enables prism mesh layers on direct boundary interfaces, based on each interface's topology and
 * on which side of the machine its two regions belong to. set first builds two lists of name
 * fragments. Subdomain keys are split into rotor and stator lists by their group property, and
 * fixed exterior, air-gap and winding names are added to one side or the other according to the
 * isexterior flag. Each interface name is then split at the slash into two region names. In-place
 * interfaces get prisms only when both names contain a rotor fragment or both contain a stator
 * fragment. Periodic interfaces always get prisms, and repeating ones are only logged.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.BoundaryInterface;
import star.common.EnumeratedOptionInput;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.Simulation;
import star.meshing.MeshConditionManager;
import star.prismmesher.InterfacePrismsOption;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedSetInterfacePrisms {
	
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Filled by getStringVectors on each call of set and never cleared, so a second call of set
	 * adds duplicate entries; since matching is by contains, the duplicates do not change the
	 * result.
	 */
	private Vector<String> _rotorKeys = new Vector<String>();
	private Vector<String> _statorKeys = new Vector<String>();
	/**
	 * Stays 0 unless the exterior section gives isexterior; only the value 1 swaps which exterior
	 * names count as rotor side.
	 */
	private int _isExterior = 0;
	private boolean _printDebug = false;
	
	public SpeedSetInterfacePrisms(Simulation sim, GDFData data){
		_sim = sim;
		_data = data;
		if ( data.getExterior().getValue("isexterior") != null ) {
			_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
		}
	}
	
	private void getStringVectors(){
		//
		// Get rotor and stator Key strings for interface names
		//
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		Iterator it = basicSubdomains.keySet().iterator();
		while ( it.hasNext() ) {
			String key = (String) it.next();
			String keyNew = key.replaceAll("^\"|\"$", "");
			GDFSubdomain sd = basicSubdomains.get(key);
			// Groups 0, 5, 7, 8, 10, 11 and 12 go to the rotor list and every other group to the
			// stator list; parseInt throws if group is not an integer.
			int group = Integer.parseInt(sd.getProperty("group"));
			if ( group == 0 || group == 5 || group == 7 || group == 8 || 
					group == 10 || group == 11 || group == 12 ){
				_rotorKeys.add(keyNew);
			} else {
				_statorKeys.add(keyNew);
			}
		}
		// With isexterior 1, the outer exterior and its air gap are rotor side; with any other
		// value, the inner ones are.
		if ( _isExterior == 1 ) {
			_rotorKeys.add("Exterior (Outer)");
			_rotorKeys.add("Exterior (Outer) Air Gap");
			_statorKeys.add("Exterior (Inner)");
			_statorKeys.add("Exterior (Inner) Air Gap");
		} else {
			_rotorKeys.add("Exterior (Inner)");
			_rotorKeys.add("Exterior (Inner) Air Gap");
			_statorKeys.add("Exterior (Outer)");
			_statorKeys.add("Exterior (Outer) Air Gap");
		}
		// Winding is a substring of Rotor Field Winding, so a rotor field winding name matches
		// fragments in both lists.
		_rotorKeys.add("Rotor Field Winding");
		_statorKeys.add("Winding");
		if ( _printDebug ) {
			printVector("Rotor", _rotorKeys );
			printVector("Stator", _statorKeys );
		}
	}
	
	public void set(){
		getStringVectors();
		//
		// Set prism mesh on in-place and periodic interfaces
		//
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()){
			if ( intface instanceof BoundaryInterface) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				if ( dbi.isDirect()) {
					InterfaceConfigurationOption option = dbi.getTopology();
					String interfaceName = dbi.getPresentationName();
					// Names are taken as region1/region2; a name with no slash yields one element,
					// and the access to index 1 throws ArrayIndexOutOfBoundsException.
					String[] interfacePartNames = interfaceName.split("/");
					String interfacePartName1 = interfacePartNames[0];
					String interfacePartName2 = interfacePartNames[1];
					EnumeratedOptionInput enumOptionInput = option.getSelectedInput();
					String enumOptionInputString = enumOptionInput.getEnumeratedOptionSymbol();
					// The symbol has a form like InterfaceConfigurationOption.IN_PLACE, and the
					// text after the first dot is kept for log lines; with no dot, indexOf gives
					// -1 and the whole symbol is kept.
					int is = enumOptionInputString.indexOf(".");
					String enumOptionInputStringTag = enumOptionInputString.substring(is + 1);
					//
					// Compare with rotor and stator key names
					//
					boolean doPrisms = false;
					boolean interface1FoundRotor = false;
					boolean interface2FoundRotor = false;
					Iterator itRotor = _rotorKeys.iterator();
					while ( itRotor.hasNext() ) {
						String key = (String) itRotor.next();
						if ( interfacePartName1.contains(key) ) {
							interface1FoundRotor = true;
						}
						if ( interfacePartName2.contains(key) ) {
							interface2FoundRotor = true;
						}
						if ( interface1FoundRotor == true && interface2FoundRotor == true ) {
							doPrisms = true;
						}	
					}
					boolean interface1FoundStator = false;
					boolean interface2FoundStator = false;
					Iterator itStator = _statorKeys.iterator();
					while ( itStator.hasNext() ) {
						String key = (String) itStator.next();
						if ( interfacePartName1.contains(key) ) {
							interface1FoundStator = true;
						}
						if ( interfacePartName2.contains(key) ) {
							interface2FoundStator = true;
						}
						if ( interface1FoundStator == true && interface2FoundStator == true ) {
							doPrisms = true;
						}	
					}
					// Only in-place interfaces depend on the rotor/stator match, even though the
					// match is computed for every direct interface.
					if ( enumOptionInputString.equals("InterfaceConfigurationOption.IN_PLACE") ) {
						if ( _printDebug ){
							System.out.println("\n\tSet Interface Prisms: name = " + interfaceName);
							System.out.println("\tSet Interface Prisms: interfacePartName1 = " + interfacePartName1);
							System.out.println("\tSet Interface Prisms: interfacePartName2 = " + interfacePartName2);
							System.out.println("\tSet Interface Prisms: doPrisms = " + doPrisms);
						}
						if ( doPrisms ) {
							InterfacePrismsOption interfacePrismsOption = ((InterfacePrismsOption) intface.get(MeshConditionManager.class).get(InterfacePrismsOption.class));
					        interfacePrismsOption.setPrismsEnabled(true);
					        System.out.println("Set Interface Prisms: Prism mesh enabled for interface: " + interfaceName + ", topology = " + enumOptionInputStringTag );
						} else {
							System.out.println("Set Interface Prisms: Prism mesh non-applicable for interface: " + interfaceName + ", topology = " + enumOptionInputStringTag);
						}
						icount++;
					} else if ( enumOptionInputString.equals("InterfaceConfigurationOption.PERIODIC") ) {
						InterfacePrismsOption interfacePrismsOption = ((InterfacePrismsOption) intface.get(MeshConditionManager.class).get(InterfacePrismsOption.class));
				        interfacePrismsOption.setPrismsEnabled(true);
				        System.out.println("Set Interface Prisms: Prism mesh enabled for interface: " + interfaceName + ", topology = " + enumOptionInputStringTag );
				        icount++;
					} else if ( enumOptionInputString.equals("InterfaceConfigurationOption.REPEATING") ) {
						System.out.println("Set Interface Prisms: Prism mesh non-applicable for interface: " + interfaceName + ", topology = " + enumOptionInputStringTag );
						icount++;
					}
				}
			}
		}
		// Prints a separator only when at least one interface was handled.
		if ( icount > 0 ) System.out.println("");
	}
	
	/**
	 * Prints one fragment list for debugging; getStringVectors calls it only when _printDebug is
	 * true.
	 */
	private void printVector(String groupName, Vector<String> vector){
		Iterator it = vector.iterator();
		while ( it.hasNext() ) {
			String regionName = (String) it.next();
			System.out.println("Set Interface Prisms: " + groupName + " vector contains region: " + regionName);
		}
		System.out.println("");
	}
	
	

}
