package telvilia;

public class MathDouble {

  static int iMaximumFloatPrecision   = 7;
  static int iMaximumDoublePrecision  = 7;
  
// Get number of decimal digits to the right of the decimal point

  public static int numberOfDecimals(double dValue){
    // Counts the decimals needed to show dValue, up to a limit of 7 minus its power of ten, capped
    // at 7. Example: 123.45 has limit 5 and is scaled to 1234.5, then 12345, whose fraction is
    // within the criterion, so 2 is returned.
    int iNumberOfDecimals = 0;
    double dAbsoluteValue;
    double dCriterion;
    double dDifference;

// Check special case
    
    if(dValue==0) {
      return iNumberOfDecimals;
    }
    
// Get absolute value
    
    dAbsoluteValue = Math.abs(dValue);

//  Get precision limit based on exponent and implementation
    
    final int iPrecisionLimit = Math.min(iMaximumDoublePrecision
                                        ,Math.max(0,iMaximumFloatPrecision - log10Floor(dAbsoluteValue)));
    
// Criterion for determining when to stop
    
    dCriterion = 0.5*Math.pow(10.,-iPrecisionLimit);
    while(true) {
      
// Test the fraction part only once the scaled value reaches about one
      
      if(dAbsoluteValue+dCriterion>1) {
        
        dDifference = dAbsoluteValue - Math.floor(dAbsoluteValue);
        
// Fraction part is itself a 0.00000ddddddddd
        
        if(dDifference<dCriterion) {
          return iNumberOfDecimals;
        }
        
// Fraction part is itself a 0.99999ddddddddd        
        
        else if((1-dDifference)<dCriterion) {
          return iNumberOfDecimals;
        }
      }
      // A value whose fraction never settles returns the limit.
      if(++iNumberOfDecimals>=iPrecisionLimit) {
        return iNumberOfDecimals;
      }
      dAbsoluteValue *= 10;
      // The criterion grows with the value, so the tolerance stays half a unit in the limit-th
      // decimal of the original.
      dCriterion     *= 10;
    }
  }
  
  // Get log10, floor of the absolute value(dValue)
  
  public static int log10Floor(double dValue)
  {
    // Zero gives 0.
    return(numberOfLeftDigits(dValue) - 1);
  }

  //
  // Get number of left side decimal digits used to achieve double precision
  //
  public static int numberOfLeftDigits(double dValue){
      
    // Data used to get log in "base 10"
    
    double dData[] = {10000000.,1000000.,100000., 10000., 1000.,  100.,   10.,   1.,
                                            //-1log  -2log   -3log  -4log -5log -6log -7log
                                                        0.1,  0.01, 0.001, 0.0001, 0.00001, 0.000001, 0.0000001};  
    // Returns floor(log10|dValue|) + 1, e.g. 123 gives 3 and 0.05 gives -1. Zero gives 1.
    int iNumberOfLeftDigits = 0;
    double dAbsoluteValue = 0;
    
    // Check special case

    if(dValue==0.) {
      iNumberOfLeftDigits = 1;
    }
    else 
    {
      dAbsoluteValue = Math.abs(dValue);
      
      // Alternative for values outside the table range
      
      if((dAbsoluteValue>=1.e8)||(dAbsoluteValue<1.e-7))
      {
        double dTemp = logBase10(dAbsoluteValue);
        iNumberOfLeftDigits = (int)Math.floor(dTemp);
        if(iNumberOfLeftDigits<=dTemp) {
          iNumberOfLeftDigits++;
        }
      }
      else
      {
        int i=0; 
        
        //Find index to left of value less than or equal to division table
        
        for(i=0; ((i<dData.length)&&(dAbsoluteValue<dData[i])); i++);
        // i counts table entries greater than the value. The table covers 1e-7 up to but not
        // including 1e8; e.g. 123 stops at 100, so i = 5 and 8 - 5 = 3.
        iNumberOfLeftDigits = 8-i;
      }
    }
    return(iNumberOfLeftDigits);
  }
  
// Log base 10 of a double value
  
  public static double logBase10(double dValue) {
    return Math.log10(dValue);
  }

// Calculate the minimum value of a double array
  
  public double calculateMinimum(double[][] dValuesArray) 
  {
    // Every array must be non-empty, or index 0 throws.
    double dMinimum = calculateMinimum(dValuesArray[0]);
    
    for(int i=1;i<dValuesArray.length;i++) {
      dMinimum = Math.min(dMinimum,calculateMinimum(dValuesArray[i]));
    }
    
    return dMinimum;
  }
  
  // Calculate the minimum value of an inner double array

  public double calculateMinimum(double[] dValues) 
  {
    // dValues must be non-empty, or index 0 throws.
    double dMinimum = dValues[0];
    
    for(int i=1;i<dValues.length;i++) {
      dMinimum = Math.min(dMinimum,dValues[i]);
    }
    
    return dMinimum;
  }
  
  // Calculate the maximum value of a double array

  public double calculateMaximum(double[][] dValuesArray) 
  {
    double dMaximum = calculateMaximum(dValuesArray[0]);
    
    for(int i=1;i<dValuesArray.length;i++) {
        dMaximum = Math.max(dMaximum,calculateMaximum(dValuesArray[i]));
    }
    
    return dMaximum;
  }

  // Calculate the maximum value of an inner double array

  public double calculateMaximum(double[] dValues) 
  {
    double dMaximum = dValues[0];
    
    for(int i=1;i<dValues.length;i++) {
      dMaximum = Math.max(dMaximum,dValues[i]);
    }
    
    return dMaximum;
  }
}
