/*
 * Sorts arrays with a simple exchange sort: for each position i, every later position j is
 * compared with it, and the two are swapped whenever j should come first. Strings go in ascending
 * compareTo order, and double, int and long values go in descending order. Each single-argument
 * overload passes the array's full length to its length-taking twin. The sortArray methods reorder
 * the caller's array in place. The sortArrayIndices methods leave the array untouched and return
 * the sorted order as original positions.
 */
package telvilia;

/**
 * Sorter that carries out alphabetical sorts for Strings and sorts in descending
 * order for numeric elements.  For each array type, a version allowing the user 
 * to supply the number of elements to be sorted is also provided.
 */

public class Sorters
	{
	public static void sortArray(String[] strArray)
		{
		sortArray(strArray.length, strArray);
		}
		
	public static void sortArray(double[] dArray)
		{
		sortArray(dArray.length, dArray);
		}
		
	public static void sortArray(int[] iArray)
		{
		sortArray(iArray.length, iArray);
		}
		
	public static void sortArray(long[] lArray)
		{
		sortArray(lArray.length, lArray);
		}
		
	/**
	 * Only the first iArrayLength elements take part. A length of zero or less leaves the array
	 * unchanged, and a length beyond the array throws ArrayIndexOutOfBoundsException.
	 */
	public static void sortArray(int iArrayLength, String[] strArray)
		{
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				// compareTo throws NullPointerException on a null element and orders by UTF-16
				// code unit, so "Z" sorts before "a". For example, ["c","a","b"] becomes
				// ["a","c","b"] when i is 0, then ["a","b","c"] when i is 1.
				if (strArray[i].compareTo(strArray[j])>0)
					{
					String strTemp = strArray[i];
					strArray[i] = strArray[j];
					strArray[j] = strTemp; 
					}
				}
			}
		}
			
	public static void sortArray(int iArrayLength, double[] dArray)
		{
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				// The strict comparison means equal values are never swapped, and after pass i,
				// position i holds the largest remaining value.
				if (dArray[j] > dArray[i])
					{
					double dTemp = dArray[i];
					dArray[i] = dArray[j];
					dArray[j] = dTemp; 
					}
				}
			}
		}
			
	public static void sortArray(int iArrayLength, int[] iArray)
		{
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				if (iArray[j] > iArray[i])
					{
					int iTemp = iArray[i];
					iArray[i] = iArray[j];
					iArray[j] = iTemp; 
					}
				}
			}
		}
			
	public static void sortArray(int iArrayLength, long[] lArray)
		{
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				if (lArray[j] > lArray[i])
					{
					long lTemp = lArray[i];
					lArray[i] = lArray[j];
					lArray[j] = lTemp; 
					}
				}
			}
		}
		
	public static int[] sortArrayIndices(String[] strArray)
		{
		return sortArrayIndices(strArray.length, strArray);
		}
		
	public static int[] sortArrayIndices(double[] dArray)
		{
		return sortArrayIndices(dArray.length, dArray);
		}
		
	public static int[] sortArrayIndices(int[] iArray)
		{
		return sortArrayIndices(iArray.length, iArray);
		}
		
	public static int[] sortArrayIndices(long[] lArray)
		{
		return sortArrayIndices(lArray.length, lArray);
		}
		
	public static int[] sortArrayIndices(int iArrayLength, String[] strArray)
		{
		// The indices start as 0..n-1, and all comparisons read through them, so only the index
		// array is permuted. For example, ["c","a","b"] yields [1,2,0].
		int[] iIndices = new int[iArrayLength]; 	
		for (int i = 0; i < iArrayLength; i++)
			iIndices[i] = i;
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				if (strArray[iIndices[i]].compareTo(strArray[iIndices[j]])>0)
					{
					int iTemp = iIndices[i];
					iIndices[i] = iIndices[j];
					iIndices[j] = iTemp; 
					}
				}
			}
		// The returned array's length is iArrayLength, and each original index below that length
		// appears exactly once.
		return iIndices;
		}
			
	public static int[] sortArrayIndices(int iArrayLength, double[] dArray)
		{
		int[] iIndices = new int[iArrayLength]; 	
		for (int i = 0; i < iArrayLength; i++)
			iIndices[i] = i;
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				// The descending version works the same way, so [5,9,7] yields [1,2,0], the index
				// of the largest value first.
				if (dArray[iIndices[j]] > dArray[iIndices[i]])
					{
					int iTemp = iIndices[i];
					iIndices[i] = iIndices[j];
					iIndices[j] = iTemp; 
					}
				}
			}
		return iIndices;
		}
			
	public static int[] sortArrayIndices(int iArrayLength, int[] iArray)
		{
		int[] iIndices = new int[iArrayLength]; 	
		for (int i = 0; i < iArrayLength; i++)
			iIndices[i] = i;
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				if (iArray[iIndices[j]] > iArray[iIndices[i]])
					{
					int iTemp = iIndices[i];
					iIndices[i] = iIndices[j];
					iIndices[j] = iTemp; 
					}
				}
			}
		return iIndices;
		}
			
	public static int[] sortArrayIndices(int iArrayLength, long[] lArray)
		{
		int[] iIndices = new int[iArrayLength]; 	
		for (int i = 0; i < iArrayLength; i++)
			iIndices[i] = i;
		for (int i = 0; i < iArrayLength; i++)
			{
			for (int j = i + 1; j < iArrayLength; j++)
				{
				if (lArray[iIndices[j]] > lArray[iIndices[i]])
					{
					int iTemp = iIndices[i];
					iIndices[i] = iIndices[j];
					iIndices[j] = iTemp; 
					}
				}
			}
		return iIndices;
		}
	}
