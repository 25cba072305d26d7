/*
 * Reorders an int array in place to the next larger arrangement, or returns false and leaves it
 * unchanged once it is fully descending.
 */
package telvilia;

// Steps an array to its next lexicographic permutation
public class Permutations {


    public static boolean next(int[] p) {
      int a = p.length - 2;
      // Finds the rightmost a with p[a] < p[a+1]; for [1,3,2], a=0.
      while (a >= 0 && p[a] >= p[a + 1])
        a--;
      if (a == -1) {
        return false; 
        }

      int b = p.length - 1;
      // Stops at the rightmost value above p[a], which exists because p[a+1] qualifies.
      while (p[b] <= p[a])  {
        b--;
      }

      int t = p[a];
      p[a] = p[b];
      p[b] = t;

      // The suffix after a is still descending, so reversing it gives the smallest tail.
      for (int i = a + 1, j = p.length - 1; i < j; i++, j--) {
        t = p[i];
        p[i] = p[j];
        p[j] = t;
      }

      return true;
    }
}
