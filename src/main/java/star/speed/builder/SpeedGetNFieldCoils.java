package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

/**
 * Used to count the field coil bodies in the rotor,
 * sets the number of field coils, and the field coil-to-slot ratio
 */
public class SpeedGetNFieldCoils {
    
    private CadModel _cadModel = null;
    private GDFData _data;
    private int _programid = 0;
    
    private boolean _printDebug = false;
    
    public SpeedGetNFieldCoils(CadModel cadModel, GDFData data){
        _cadModel = cadModel;
        _data = data;
        _programid = data.getProgramId();
    }
    
    
    public void setNFieldCoils(){
        
        // Store the number of field coils, nfieldcoils
        int nfieldcoils = 0; //initialize number of field coils
        
        for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
            String bodyName = b.getPresentationName(); //get name of body
            String bodyNameLowerCase = bodyName.toLowerCase(); //get name of body and change to all lower case letters
            // Programs 4 and 64 name field coils as any "coil" body that is not an "s-coil"; other
            // programs need the exact "field coil" text.
            if(_programid == 4 || _programid == 64){
                if(bodyNameLowerCase.contains("coil") && !bodyNameLowerCase.contains("s-coil")){ //if the body is a field coil
                    nfieldcoils += 1; //accumulate the number of field coils
                    if(_printDebug){System.out.println("\tGet Number of Rotor Field Coils: bodyName = " + bodyName);System.out.println("\tGet Number of Rotor Field Coils: nfieldcoils = " + nfieldcoils);}     
                }
            }
            else{
                if(bodyNameLowerCase.contains("field coil")){ //if the body is a field coil
                    nfieldcoils += 1; //accumulate the number of field coils
                    if(_printDebug){System.out.println("\tGet Number of Rotor Field Coils: bodyName = " + bodyName);System.out.println("\tGet Number of Rotor Field Coils: nfieldcoils = " + nfieldcoils);}     
                }
            }
        }
        
        boolean nfieldcoilsIsOdd = false;
        
        double nfieldcoilsIsOddCheck = nfieldcoils%2;
        if(nfieldcoilsIsOddCheck == 0){
            nfieldcoilsIsOdd = false;
        }
        else {
            nfieldcoilsIsOdd = true;
        }

        _data.setNFieldCoilsIsOdd(nfieldcoilsIsOdd);
        // Two bodies make one coil, so this halves the count; the symmetric branch below
        // overwrites it.
        _data.setNFieldCoils(nfieldcoils/2);
            
        // Number of Field Coils for Symmetric Models
        //
        if(nfieldcoils > 0 && ((Integer.parseInt(_data.getModelSymmetry()) == 1) || (Integer.parseInt(_data.getModelSymmetry()) == -1)) ){ //if model has symmetry
             
            int scaleFactorInteger = 1;
            if(_data.getHalfMotor()){
                scaleFactorInteger = 2;
            }
            else if(_data.getQuarterMotor()){
                scaleFactorInteger = 4;
            }
            else{ //neither half nor quarter model: derive the scale factor from the stator angle span
                double pi = Math.acos(-1);
                double dangle = Math.abs(_data.getAngleMaxStator() - _data.getAngleMinStator());
                double scaleFactorDouble = 2*pi/dangle;
                scaleFactorInteger = (int)Math.round(scaleFactorDouble);
            }
            
            if(_data.getHasHalfFieldSlotSymmetry()){
                // One split field coil side is removed before scaling, e.g. 5 sides on a half
                // model give (5-1)*2=8 sides, which is 4 coils.
                nfieldcoils = (nfieldcoils-1)*scaleFactorInteger;
            }
            else{
                nfieldcoils = nfieldcoils*scaleFactorInteger;
            }

            _data.setNFieldCoils(nfieldcoils/2);
        }
        
        
        
        // Rotor Field Coil-to-Slot Ratio
        double nFieldSlotsDouble = 1.0*_data.getNFieldSlots();
        double nFieldCoilsDouble = 1.0*_data.getNFieldCoils();
        // A rotor with no field slots gets a ratio of 0 instead of a division by zero.
        if(_data.getNFieldSlots() > 0){
            _data.setFieldCoilSlotRatio(nFieldCoilsDouble/nFieldSlotsDouble);
        }
        else{
            _data.setFieldCoilSlotRatio(0.0);
        }
        
        printForDebug();
    }   
    
    
    private void printForDebug(){
        System.out.println("Get Number of Rotor Field Coils: nfieldcoils = " + _data.getNFieldCoils());
        System.out.println("Get Number of Rotor Field Coils: fieldCoilSlotRatio = " + _data.getFieldCoilSlotRatio());
        System.out.println("Get Number of Rotor Field Coils: nfieldcoilsIsOdd = " + _data.getNFieldCoilsIsOdd() + "\n");
    }
    
}
