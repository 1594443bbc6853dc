/*
 * Compares rectangles for directional focus moves away from a source rectangle. Each method first
 * dispatches on the direction and throws IllegalArgumentException for any other value.
 * isBetterCandidate ranks two rectangles using beamsOverlap and getGapDistance. The methods keep
 * no state.
 */
package app.parcel2;

import android.graphics.Rect;

// Directions are the View focus constants: 17 left, 33 up, 66 right, 130 down.
public abstract class FocusCandidateChecker {
   /**
    * Returns true only when candidate lies in the source's beam and other does not. One of three
    * things must then hold: other is not wholly past the source's leading edge, or the move is
    * left or right, or candidate's gap is smaller than other's far-edge distance.
    */
   public static boolean isBetterCandidate(int direction, Rect source, Rect candidate, Rect other) {
      boolean candidateOverlaps = beamsOverlap(direction, source, candidate);
      if(!beamsOverlap(direction, source, other) && candidateOverlaps) {
         if(direction != 17) {
            if(direction != 33) {
               if(direction != 66) {
                  if(direction != 130) {
                     throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                  }
                  if(source.bottom > other.top) {
                     return true;
                  }
               } else if(source.right > other.left) {
                  return true;
               }
            } else if(source.top < other.bottom) {
               return true;
            }
         } else if(source.left < other.right) {
            return true;
         }

         // For up and down, the beam wins only if candidate is nearer. Moving down from source
         // bottom 50, a candidate with top 100 has gap 50, and other with bottom 110 gives a limit
         // of 60, so candidate wins. With other's bottom at 90 the limit is 40, and candidate
         // loses.
         if(direction != 17 && direction != 66) {
            int distance = getGapDistance(direction, source, candidate);
            int edge;
            int otherEdge;
            if(direction != 17) {
               if(direction != 33) {
                  if(direction != 66) {
                     if(direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                     }
                     edge = other.bottom;
                     otherEdge = source.bottom;
                  } else {
                     edge = other.right;
                     otherEdge = source.right;
                  }
               } else {
                  edge = source.top;
                  otherEdge = other.top;
               }
            } else {
               edge = source.left;
               otherEdge = other.left;
            }

            // Math.max keeps the limit at least 1, so a zero gap still wins when other's far edge
            // is level with the source's edge.
            if(distance >= Math.max(1, edge - otherEdge)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * Touching edges count as overlap. For left, source top 0 bottom 50 and rect top 50 bottom 80
    * overlap.
    */
   public static boolean beamsOverlap(int direction, Rect source, Rect rect) {
      if(direction != 17 && direction != 66) {
         if(direction != 33 && direction != 130) {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
         } else {
            return rect.right >= source.left && rect.left <= source.right;
         }
      } else {
         return rect.bottom >= source.top && rect.top <= source.bottom;
      }
   }

   /**
    * Both of rect's edges must lie further in that direction than the source's edges, so partial
    * overlap passes. Moving down from top 0 bottom 50, rect top 20 bottom 80 gives true, while top
    * 0 bottom 80 gives false.
    */
   public static boolean isFullyBeyond(int direction, Rect source, Rect rect) {
      if(direction != 17) {
         if(direction != 33) {
            if(direction != 66) {
               if(direction != 130) {
                  throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
               }

               if((source.top < rect.top || source.bottom <= rect.top) && source.bottom < rect.bottom) {
                  return true;
               }
            } else if((source.left < rect.left || source.right <= rect.left) && source.right < rect.right) {
               return true;
            }
         } else if((source.bottom > rect.bottom || source.top >= rect.bottom) && source.top > rect.top) {
            return true;
         }
      } else if((source.right > rect.right || source.left >= rect.right) && source.left > rect.left) {
         return true;
      }

      return false;
   }

   /**
    * Measures from the source's leading edge to rect's nearest edge, clamped to 0 on overlap.
    * Moving left from source left 100 to rect right 40 gives 60.
    */
   public static int getGapDistance(int direction, Rect source, Rect rect) {
      int start;
      int end;
      if(direction != 17) {
         if(direction != 33) {
            if(direction != 66) {
               if(direction != 130) {
                  throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
               }
               start = rect.top;
               end = source.bottom;
            } else {
               start = rect.left;
               end = source.right;
            }
         } else {
            start = source.top;
            end = rect.bottom;
         }
      } else {
         start = source.left;
         end = rect.right;
      }
      return Math.max(0, start - end);
   }

   /**
    * Compares centers across the direction, with integer halving: vertical centers for left and
    * right, horizontal centers for up and down.
    */
   public static int getCenterDistance(int direction, Rect source, Rect rect) {
      if(direction != 17) {
         if(direction != 33) {
            if(direction != 66) {
               if(direction != 130) {
                  throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
               } else {
                  return Math.abs(source.left + source.width() / 2 - (rect.left + rect.width() / 2));
               }
            } else {
               return Math.abs(source.top + source.height() / 2 - (rect.top + rect.height() / 2));
            }
         } else {
            return Math.abs(source.left + source.width() / 2 - (rect.left + rect.width() / 2));
         }
      } else {
         return Math.abs(source.top + source.height() / 2 - (rect.top + rect.height() / 2));
      }
   }
}
