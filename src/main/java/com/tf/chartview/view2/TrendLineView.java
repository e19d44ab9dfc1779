package com.tf.chartview.view2;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.AxisUnitRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.constant.TextConstants;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.data.IndexedSeriesEntry;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.ChartMath;

/**
 * TrendLineView is a series trend line.
 */
public class TrendLineView extends ChartElementView implements TextConstants {
	private double[] xValues; // X values of the original series data
	private double[] yValues; // y values of the original series data
	private double[] sampledX; // X values of the sampled curve
	private double[] fittedY; // Y values of the sampled curve
	private double minX; // minimum X
	private double maxX; // maximum X
	private double minY; // minimum y
	private double maxY; // maximum y
	
	private GeneralPath path;
	private Shape hitShape; // a bold version of the stroke for hit testing
	
	private static int SAMPLE_COUNT = 20; // number of sample points for curves
	
	// bold stroke for hit testing
	private static BasicStroke HIT_STROKE = new BasicStroke(4f);

	public TrendLineView(ChartModelBase model, ChartElementView parentView) {
		super(model, parentView);
		// Data is loaded and the curve fitted during construction, so the parent views and model
		// must already be in place.
		update();
	}
	
	/*
	 * Update to reflect latest data and settings.
	 */
	private void update() {
		loadData();
		computeCurve();
	}
	
	@Override
    public void refresh() {
		update();
	}
	
	/*
	 * Load the underlying numeric data
	 */
	private void loadData() {
		int index 		 = getDataIndex();
		// The grandparent must be a ChartItemLayout; axis 1 supplies the x values and axis 0 the y
		// values.
		ChartData ds 	 = ((ChartItemLayout) getParentView().getParentView()).getDataSet();
		xValues			= ChartMath.unboxArray(ds.getValues((byte) 1, index));
		yValues			= ChartMath.unboxArray(ds.getValues((byte) 0, index));
	}
	
	// false if a trend type that needs positive values has a value that is not positive
	private boolean hasPositiveY() {
		// Types 1 and 3 take the log of y and type 2 the log of x. A null or empty array passes.
		switch (getTrendType()) {
		case 1:
		case 3:
			int count = yValues == null ? 0 : yValues.length;
    		
			for (int index = 0; index < count; index ++) {
				if (yValues[index] <= 0) return false;
			}
		
			return true;
		case 2:
			int xCount = xValues == null ? 0 : xValues.length;

			for (int index = 0; index < xCount; index ++) {
				if (xValues[index] <= 0) return false;
			}

			return true;
		default:
			return true;
		}
	}
	
	/*
	 * Fit the curve for the current trend type and compute its range.
	 */
	private void computeCurve() {
		
		// A failed check clears samples, path and hit shape and zeroes the range, so nothing is
		// drawn or hit.
		if (!hasPositiveY()) {
			sampledX = null;
			fittedY  = null;
			path     = null;
			hitShape = null;
			minX = maxX = minY = maxY = 0;
			return;
		}
		
		switch (getTrendType()) {
		case 0:
			fitPolynomial();
			break;
		case 1:
			fitExponential();
			break;
		case 2:
			fitLogarithmic();
			break;
		case 3:
			fitPower();
			break;
		case 4:
			computeMovingAverage();
			break;
		}

		computeRange();
	}
	
	/*
	 * Compute the max and min of x and y values
	 */
	private void computeRange() {
		// For simplicity, the range of x values is just equal to
		// the range of the all sample values, including that of
		// the forecasted x values.
		minX = sampledX[0];
		// The first and last samples give the x range, which assumes sampledX is ascending.
		// fittedY is sorted on a copy because a curve need not be monotonic.
		maxX = sampledX[sampledX.length-1];
		double[] temp = ChartMath.sortedCopy(fittedY);
		minY = temp[0];
		maxY = temp[temp.length-1];
	}

	/*
	 * Construct a series of equally-separated x values spanning a range approximately equal to that of the give data set.
	 * The series' range could be slightly larger than that of the original data set since that the forecast data will
	 * be added to the both ends of the series.
	 * ForwardExtension & BackwardExtension are added to get the x value of the first and last point of the curve
	 * @param xData - the original series of x values 
	 * @param count - number of return data
	 * @return a new series of x values
	 */
	private double[] evenlySpacedX(double[] xData, int count) {
		// count must be at least 2 because the step divides by count-1, and xData must not be
		// empty.
		double[] series = new double[count];
		// the sorted copy of the given series
		double[] original = ChartMath.sortedCopy(xData);
		
		// the range of the new series
        double firstX = original[0] - getBackward();
        double lastX  = original[original.length-1] + getForward();
		
		// the x-separation between consecutive points in the new series
		double xSeparation = (lastX-firstX)/(count-1);
		
		// Example: x {1,2,4}, backward 1, forward 2, count 5 gives firstX 0, lastX 6, step 1.5 and
		// samples 0, 1.5, 3, 4.5, 6.
		for (int index = 0; index < series.length; index ++) {
			series[index] = firstX + xSeparation*index;
		}
		
		return series;
	}
	
	/**
	 * Keeps the last count values of xData in order, e.g. {1,2,3,4} with count 2 gives {3,4}.
	 * count must not exceed xData.length.
	 */
	private double[] reverseSample(double[] xData, int count) {
		double[] series = new double[count];
		int xIndex = xData.length-1;
		
		for (int index = series.length-1; index>=0; index --,xIndex--) {
			series[index] = xData[xIndex];
		}
		
		return series;
	}
	
	/*
	 * Called when each function gets a new set of coefficients.
	 */
	private void consumeFit(double[] coefficients) {
		
	}
	
	/**
	 * Build the shape of the function curve.
	 */
	public void buildPath() {
		
		// Without a fitted curve the existing path is left as it is.
		if (fittedY == null) return;
		
		// The fourth ancestor must be a SeriesView.
		SeriesView seriesView    = (SeriesView) getParentView().getParentView().getParentView().getParentView();
		CoordinateConverter cc   = seriesView.getCoordinates();
		
		path = new GeneralPath();
		
		for (int i=0; i<sampledX.length; i++) {
			Point2D ps  = cc.toScreenPoint(cc.toPlotPoint(sampledX[i], 0, fittedY[i], true, false));
			if (i==0) {
				path.moveTo((float) ps.getX(), (float) ps.getY());
			} else {
				path.lineTo((float) ps.getX(), (float) ps.getY());
			}
		}
		
		// Outline of a 4-wide stroke around the curve, so a click near the thin line still hits.
		hitShape = HIT_STROKE.createStrokedShape(path);
	}
	
	/*
	 * Linear fit is special: function could be specified
	 */
	private void fitPolynomial() {
		byte order 			=  getOrder();
		double intercept    = getIntercept();
		double[] coefficients;
		
		if (order==1) {
			coefficients	  = linearFit(xValues, yValues, intercept);
			sampledX		  = evenlySpacedX(xValues, 2);
			fittedY           = evalLinear(sampledX, coefficients); // line needs only two points on screen for display
		} else {
			// A NaN intercept means none is forced, so the free fit is used; otherwise the
			// constant term is held fixed.
			coefficients	  = Double.isNaN(intercept) ? polynomialFit(xValues, yValues, intercept, order)
					: polynomialFitWithIntercept(xValues, yValues, intercept, order);
			sampledX		  = evenlySpacedX(xValues, SAMPLE_COUNT);
			fittedY           = evalPolynomial(sampledX, coefficients);
		}
		
		consumeFit(coefficients);
		
	}
	
	/*
	 * Exponential trend.
	 */
	private void fitExponential() {
		double intercept  = getIntercept();
		double[] coefficients = exponentialFit(xValues, yValues, intercept);
		consumeFit(coefficients);
		
		sampledX		  = evenlySpacedX(xValues, SAMPLE_COUNT);
		fittedY           = evalExponential(sampledX, coefficients);
	}
	
	/*
	 * Logarithmic trend.
	 */
	private void fitLogarithmic() {
		double[] coefficients = logarithmicFit(xValues, yValues);
		consumeFit(coefficients);
		
		sampledX		  = evenlySpacedX(xValues, SAMPLE_COUNT);
		fittedY           = evalLogarithmic(sampledX, coefficients);
		
	}
	
	/*
	 * Power trend.
	 */
	private void fitPower() {
		
		double[] coefficients = powerFit(xValues, yValues);
		consumeFit(coefficients);
		
		sampledX		  = evenlySpacedX(xValues, SAMPLE_COUNT);
		fittedY           = evalPower(sampledX, coefficients);
		
		
	}
	
	/*
	 * Compute values for moving average.
	 */
	private void computeMovingAverage() {
		byte buckets = getOrder();
		
		// An interval longer than length-1 points falls back to 2.
		if (buckets > (xValues.length-1)) {
			buckets = 2;
		}

		// Example: 5 points with interval 3 give 3 averages, of y[0..2], y[1..3] and y[2..4], each
		// placed at the x of its window's last point.
		int count = xValues.length - buckets + 1;

		sampledX  = new double[count];
		fittedY   = new double[count];
		
		double sum = 0;
		int barIndex = 0;
		int n = 0;
		
		for (int index=0; index<count; index++) {
			
			// reset sum
			sum = 0;
			
			// 0-indexed
			barIndex = index + buckets - 1; // index in the bucket
			n 		 = barIndex - buckets; // index at the beginning of the bucket
			
			// m runs from barIndex down to n+1, exactly buckets values.
			for (int m=barIndex; m>n; m--) {
				sum += yValues[m];
			}
			
			// calculate the average for this bucket
			sampledX[index] = xValues[barIndex];
			fittedY[index]  = sum / (double) buckets;
		}

	}
	
	/**
	 * Least squared-error line through the x and y values;
	 * the intercept is fixed unless it is NaN.
	 */
	private double[] linearFit(double[] xData,
			double[] yData,
			double intercept) {

		// Returns [intercept, slope]; null input gives null. yData must be at least as long as
		// xData.
		if (xData == null || yData==null) {
			return null;
		}

		// first pass: read in data, compute the sums
		double sumx = 0.0, sumy = 0.0, sumx2 = 0.0, sumxy = 0;
		double b0, b1;

		for (int i = 0; i < xData.length; i++) {
			sumx  += xData[i];
			sumy  += yData[i];
			sumxy += xData[i] * yData[i];
			sumx2 += (Math.pow(xData[i], 2));
		}

		if (Double.isNaN(intercept)) {
			// calculate the intercept and slope
			double xbar = sumx / xData.length;
			double ybar = sumy / yData.length;
			// Example: x {1,2,3}, y {2,4,6}: sums x 6, y 12, xy 28, x² 14, slope (84-72)/(42-36) =
			// 2, intercept 4-2*2 = 0. When all x are equal the denominator is zero and the slope
			// is not finite.
			b1 = ( (xData.length * sumxy) - (sumx*sumy) ) / ( (xData.length*sumx2) - (Math.pow(sumx,2)) );
			b0 = ybar - b1*xbar; // intercept
		} else {
			// With b0 fixed, minimising squared error gives the slope below; the data above with
			// intercept 1 gives (28-6)/14 ≈ 1.571.
			b0 = intercept;
			b1 = (sumxy - b0*sumx)/sumx2; // if intercept is given, then this is the slope
		}

		double[] coefficients = new double[2];
		coefficients[0] = b0; // intercept
		coefficients[1] = b1; // slope

		return coefficients;
	}
	
	/**
	 * Returns [c, b] for y = c + b ln(x).
	 */
	private double[] logarithmicFit(double[] xData, double yData[]) {
		// log x values
		double[] logX = logValues(xData);
		
		// fit y = c + b*log(x)
		return linearFit(logX, yData, Double.NaN);
		
	}
	
	/**
	 * Returns [a, b] for y = a e^(bx). A NaN forced intercept stays NaN after Math.log, so
	 * linearFit fits freely; a negative one becomes NaN as well.
	 */
	private double[] exponentialFit(double[] xData, double yData[], double intercept) {
		// log y values
		double[] logY  = logValues(yData);
		
		// fit lny = lna + bx
		double[] coefficients = linearFit(xData, logY, Math.log(intercept));
		
		// use exponential of intercept
		coefficients[0] = Math.pow(Math.E, coefficients[0]);
		
		return coefficients;
		
	}
	
	/**
	 * Returns [a, b] for y = a x^b, always fitted without a forced intercept.
	 */
	private double[] powerFit(double[] xData, double yData[]) {
		// log x values
		double[] logX = logValues(xData);
		
		// log y values
		double[] logY  = logValues(yData);
				
		// fit lny = lna + b*lnx
		double[] coefficients = linearFit(logX, logY, Double.NaN);
		
		// use exponential of intercept
		coefficients[0] = Math.pow(Math.E, coefficients[0]);
		
		return coefficients;
		
	}
	
  /**
  * Solves the normal equations of a polynomial trend line of the given order
  * by Gaussian elimination.
  */
  private double[] polynomialFit(double[] xData, double[] yData, double intercept, int order) {
	  // Each matrix row holds the row of the normal equations plus
	  // the right-hand side, so the size of each row is one more than
	  // the size of the coefficient array.
	  double[][] mat 		= new double[order+1][order+2];
	  double[] coefficients =  new double[order+1];
	  // Column j holds x^j, so coefficients[j] multiplies x^j, the layout evalPolynomial expects.
	  double[][] matXData   = new double[xData.length][order+1];

	  //First, create and load the design matrix.

	  // matXData[i][j] is the design matrix
	  for (int i = 0; i < xData.length; i++) {
		  for (int j = 0; j < order+1; j++) {
			  if(j == 0) {
				  matXData[i][j] = 1;
			  } else {
				  matXData[i][j] = Math.pow(xData[i], j);
			  }
		  }
	  }

	  //Next, solve normal equations for Sn0, Sn1, Sn2...,Snn.
	  //(This is the matrix premultiplcation of the transpose
	  //of the matXData matrix by itself.
	  for (int i = 0; i < order+1; i++) {
		  // mat[i][j] becomes the sum of x^(i+j), the left side of the normal equations.
		  for (int j = 0; j < order+1; j++) {
			  double tempSum = 0;

			  for (int k = 0; k < xData.length; k++) {
				  tempSum += matXData[k][i] * matXData[k][j];
			  }

			  mat[i][j] = tempSum;
		  }
	  }

	  //Next, sReturn matrix with Syx0, Syx1, Syx2,...,Syxn.
	  for (int i = 0; i < order+1; i++) {
		  double tempSum = 0;
		  for (int k = 0; k < xData.length; k++) {
			  tempSum += matXData[k][i] * yData[k];
		  }

		  // Copy (Syx0, Syx1, Syx2,...,Syxn) into matrix[][order+1] so that
		  // it won't be over written.
		  mat[i][order+1] = tempSum;
	  }
	  
	   //Perform Gaussian elimination
       for (int i = 0; i < order; i++) {
           for (int j = i + 1; j < order+1; j++) {
               // k starts at i+1 so mat[j][i], the multiplier for row j, stays unchanged while row
               // j is updated. Entries left below the diagonal are never read by the back
               // substitution.
               for (int k = i + 1; k < order+2; k++) {
                   mat[j][k] = mat[j][k] - ((mat[i][k] / mat[i][i]) * mat[j][i]);
               }
           }
       }
       
       // The last row has a single unknown after elimination; for order 0 this is the mean of y.
       coefficients[order] = mat[order][order+1] / mat[order][order];
       
	   //back substitution for remaining elements.
       for (int i = order-1; i >= 0; i--) {
           double tempSum = 0;
           for (int j = i+1; j < order+1; j++) {
               tempSum += ((mat[i][j]) * (coefficients[j]));
           }
           coefficients[i] = (mat[i][order+1] - tempSum) / mat[i][i];
       }
	   
	   return coefficients;
  }
  
  /*
   * Polynomial fit with a fixed Y-intercept.
   */
  private double[] polynomialFitWithIntercept(double[] xData, double[] yData, double intercept, int order) {
	  // Each matrix row holds the row of the normal equations plus
	  // the right-hand side, so the size of each row is one more than
	  // the size of the coefficient array.
	  int underlyingOrder   = order-1; // order decided without the fixed-intercept restraint
	  // Solves for a1..an in y - c = a1 x + ... + an x^n, where n is order and c the fixed
	  // intercept; order 2 solves two unknowns.
	  double[][] mat 		= new double[underlyingOrder+1][underlyingOrder+2];
	  double[] temp         = new double[underlyingOrder+1];
	  double[] coefficients =  new double[underlyingOrder+2]; // the underlying order plus the intercept order
	  double[][] matXData   = new double[xData.length][underlyingOrder+1];
	  double[] yShifted     = new double[underlyingOrder+1]; // y values shifted by the intercept
	  
	  // First, check consistency for polynomial of order n:
	  // the number of given x values must not be less than n + 1
	  if(xData.length < underlyingOrder+1) return null;
	  
	  //First, create and load the design matrix.

	  // matXData[i][j] is the design matrix without the constant column
	  for (int i = 0; i < xData.length; i++) {
		  for (int j = 0; j < underlyingOrder+1; j++) {
			  // Column j holds x^(j+1); there is no constant column because c is fixed.
			  matXData[i][j] = Math.pow(xData[i], j+1);
		  }
	  }
	  
	  // shift y values
	  for(int i = 0; i < underlyingOrder+1; i++) {
		  double tempTot = 0;
		  for(int k = 0; k < xData.length; k++) {
			  tempTot += Math.pow(xData[k], i+1);
		  }
		  // c times the sum of x^(i+1), subtracted below so the right side becomes the fit of y -
		  // c.
		  yShifted[i] = intercept * tempTot;
	  }

	  //Next, solve normal equations for Sn0, Sn1, Sn2...,Snn.
	  //(This is the matrix premultiplcation of the transpose
	  //of the matXData matrix by itself.
	  for (int i = 0; i < underlyingOrder+1; i++) {
		  for (int j = 0; j < underlyingOrder+1; j++) {
			  double tempSum = 0;

			  for (int k = 0; k < xData.length; k++) {
				  tempSum += matXData[k][i] * matXData[k][j];
			  }

			  mat[i][j] = tempSum;
		  }
	  }

	  //Next, return matrix with Syx0, Syx1, Syx2,...,Syxn shifted by the Y-intercept.
	  for (int i = 0; i < underlyingOrder+1; i++) {
		  double tempSum = 0;
		  for (int k = 0; k < xData.length; k++) {
			  tempSum += matXData[k][i] * yData[k];
		  }
		  // Copy (Syx0, Syx1, Syx2,...,Syxn) shifted by yShifted[][] 
		  // into matrix[][underlyingOrder+1] so that
		  // it won't be over written.
		  mat[i][underlyingOrder+1] = tempSum - yShifted[i];
	  }
	  
	   //Perform Gaussian elimination
       for (int i = 0; i < underlyingOrder; i++) {
           for (int j = i + 1; j < underlyingOrder+1; j++) {
               for (int k = i + 1; k < underlyingOrder+2; k++) {
                   mat[j][k] = mat[j][k] - ((mat[i][k] / mat[i][i]) * mat[j][i]);
               }
           }
       }
          
       temp[underlyingOrder] = mat[underlyingOrder][underlyingOrder+1] / mat[underlyingOrder][underlyingOrder];
       
	   //back substitution for remaining elements.
       for (int i = underlyingOrder-1; i >= 0; i--) {
           double tempSum = 0;
           for (int j = i+1; j < underlyingOrder+1; j++) {
               tempSum += ((mat[i][j]) * (temp[j]));
           }
           temp[i] = (mat[i][underlyingOrder+1] - tempSum) / mat[i][i];
       }
	   
	   // finally, copy result
	   // set Y-intercept
	   coefficients[0] = intercept;
	   
	   // Result is [c, a1, ..., an], the same layout as polynomialFit.
	   for(int i = 0; i < temp.length; i++) {
		   coefficients[i+1] = temp[i];
	   }
	   
	   return coefficients;
  }
	
	/*
	 * Log values.
	 */
	private double[] logValues(double[] x) {
		// Values at or below zero give NaN or negative infinity; hasPositiveY checks y for types 1
		// and 3 and x for type 2 before fitting.
		if (x==null) return null;
		
		double[] logX = new double[x.length];
		
		for (int index=0; index<x.length; index++) {
			logX[index] = Math.log(x[index]);
		}
		
		return logX;
	}
	
	/*
	 * Least-square linear fit value.
	 */
	private double[] evalLinear(double[] x, double[] coefficients) {
		if (x==null)  return null;
		
		double[] result = new double[x.length];
		
		// y = mx + c
		for (int index=0; index<x.length; index++) {
			result[index] = coefficients[0] + coefficients[1]*x[index];
		}
		
		return result;
		
	}
	
	/*
	 * Least square polynomial fit values.
	 */
	private double[] evalPolynomial(double[] x, double[] coefficients) {
		if (x==null || coefficients==null)  return null;
		
		double[] result = new double[x.length];
		
		// y = a0 + a1*x + a2*x^2 + a3*x^3 + ... + an*x^n
		for (int index=0; index<x.length; index++) {
			result[index] = 0;
			
			for (int power=0; power<coefficients.length; power++) {
				// Math.pow(0, 0) is 1, so the constant term still applies at x = 0.
				result[index] += coefficients[power]*Math.pow(x[index], power);
			}
		}
		
		return result;
		
	}
	
	/*
	 * Logarithmic values.
	 */
	private double[] evalLogarithmic(double[] x, double[] coefficients) {
		if (x==null)  return null;
		
		double[] result = new double[x.length];
		
		// y = c + b*ln(x)
		for (int index=0; index<x.length; index++) {
			// Samples at or below zero, which a backward extension past zero can produce, give NaN
			// or negative infinity.
			result[index] = coefficients[0] + coefficients[1]*Math.log(x[index]);
		}
		
		return result;
	}
	
	/*
	 * Exponential values.
	 */
	private double[] evalExponential(double[] x, double[] coefficients) {
		if (x==null) return null;
		
		double[] result = new double[x.length];
		
		// y = Ae^(Bx)
		for (int index=0; index<x.length; index++) {
			result[index] = coefficients[0]*Math.pow(Math.E, coefficients[1]*x[index]);
		}
		
		return result;
		
	}
	
	/*
	 * Power curve values.
	 */
	private double[] evalPower(double[] x, double[] coefficients) {
		if (x==null) return null;
		
		double[] result = new double[x.length];
		
		// y = Ax^B
		for (int index=0; index<x.length; index++) {
			// A zero coefficient yields 0 directly, avoiding 0 times an infinite power, which is
			// NaN, e.g. x = 0 with a negative exponent.
			if (coefficients[0] == 0) {
				result[index] = 0;
			} else {
				result[index] = coefficients[0] * Math.pow(x[index], coefficients[1]);
			}
		}
		
		return result;
		
	}
	
	/**
	 * R² = 1 - SSres/SStot with SStot = sum of y² - (sum of y)²/n. Example: actual {1,2,3}, fitted
	 * {2,2,2} gives SSres 2, SStot 14-12 = 2, R² 0. Both arrays need the same length; constant
	 * actual values make SStot zero.
	 */
	private double computeRSquared(double[] actualY, double[] fittedY) {
		double rSq = 0.0;
		double sT = 0.0;
		double sQ = 0.0;
		double totalActualY  = 0.0;
		double totalActualY2 = 0.0;
		
		int seriesSize = actualY.length;
		
		for(int i = 0; i < actualY.length; i++) {
			sQ += Math.pow((actualY[i] - fittedY[i]), 2);
			totalActualY += actualY[i];
			totalActualY2+= Math.pow(actualY[i], 2);
		}
		
		sT = totalActualY2 - Math.pow(totalActualY, 2)/seriesSize;
		rSq = 1 - sQ/sT;
		
		return rSq;
	}
	
	public byte getTrendType() {
		return getTrendRecord().getUnitType();
	}
	
	public AxisUnitRecord getTrendRecord() {
		return ((SeriesEntry)getModel()).getDoc().getProtection();
	}
	
	/*
	 * Forward extension.
	 */
	public double getForward() {
		return getTrendRecord().getLower();
		
	}
	
	/*
	 * Backward extension.
	 */
	public double getBackward() {
		return getTrendRecord().getUpper();
	}
	
	/*
	 * Forced intercept.
	 */
	public double getIntercept() {
		 return getTrendRecord().getValue();
	}
	
	/*
	 * Order for polynomial; averaging interval for moving average.
	 */
	public byte getOrder() {
		 return getTrendRecord().getScaleType();
	}
	
	/*
	 * The max of the given axis: 0 = y-axis; 1 = x-axis.
	 */
	public double getMax(byte axisId) {
		// Any id other than 0 or 1 falls back to the y maximum.
		switch (axisId) {
		case 0:
			return maxY;
		case 1:
			return maxX;
		}
		
		return maxY;
	}
	
	/*
	 * The min of the given axis: 0 = y-axis; 1 = x-axis.
	 */
	public double getMin(byte axisId) {
		// Any id other than 0 or 1 falls back to the y minimum.
		switch (axisId) {
		case 0:
			return minY;
		case 1:
			return minX;
		}
		
		return minY;
	}

	private boolean hasModel() {
		// True only when a bar record exists and is transposed.
		return ((ChartDocument2)getParentView().getModel()).getBar() != null
			&& ((ChartDocument2)getParentView().getModel()).getBar().isTransposed();
	}
	
	public void renderOverlay(ChartPainter painter) {
		LineFormatRec r = ((SeriesEntry)getModel()).getDoc().getChart().getSeriesLabel();
		// Stroke width and fill record are set just for this fill and reset below; the line color
		// index stays at 0.
		painter.setLineColorIndex(0);
		painter.setStrokeWidth((short) 1);
		painter.setFillRecord(r);
		if(path != null){
			painter.fillShapeWithPattern(path);	
		}
		painter.setStrokeWidth((short) 0);
		painter.setFillRecord((LineFormatRec)null);
	}
	
	/**
	 * Hit test.
	 */
	public ChartElementView hitTest(int x, int y) {
		// hitShape is null before buildPath runs and after a curve is cleared, so nothing is hit
		// then.
		if (hitShape != null && hitShape.contains(x,y)) {
			return this;
		}
		
		return null;
	}
	
	/**
	 * Rendering.
	 */
	public void draw(ChartPainter g, ChartItemSelection selState) {
		int tx = getAbsoluteX();
		int ty = getAbsoluteY();
		
		g.translate(tx,ty);
		
		// Call only after buildPath has built a path.
		PathIterator it = path.getPathIterator(null);
		float[] seg = new float[6];
		
		while (!it.isDone()) {
			// Handles go on move and line endpoints; the translation is undone afterwards.
			switch(it.currentSegment(seg)) {
			case PathIterator.SEG_MOVETO:
			case PathIterator.SEG_LINETO:
				g.drawHandle(seg[0], seg[1]);
				break;	
			}
			
			it.next();
		}
		
		g.translate(-tx, -ty);
		
	}
	
	public byte getType() {
		return 20;
	}
	
	/**
	 * Index in parent.
	 */
	public int indexInParent() {
		// Compares by identity; returns -1 when this view is not among the parent's children.
		ChartGroupLayout parent = (ChartGroupLayout) getParentView();
		
		int count = parent.getChildCount();
		
		for (int index=0; index<count; index++) {
			if (parent.getChild(index) == this) {
				return index;
			}
		}
		
		return -1;
		
	}
	
	/**
	 * Index of data.
	 */
	public int getDataIndex() {
		return ((IndexedSeriesEntry) getModel()).getIndex();
	}
	
	/**
	 * Data size.
	 */
	public int getDataSize() {
		return ((IndexedSeriesEntry) getModel()).getSeriesIndex();
	}

	
}
