package monitor;

/**
 * A chart scale: a sample is drawn at value times factor percent of the chart's height. The entry
 * "auto" (factor 5.0) takes instead the largest scale of the list under which the highest sample
 * shown stays below the top.
 */
public class ProportionObject {

  // the factors of LineDialog's scale list, in its order; "auto" is the entry after them
  private static final double[] factors = {0.0001, 0.001, 0.01, 0.1, 1.0, 10.0, 100.0, 1000.0, 10000.0};

  private String label = null;
  private double factor = 1.0;

  public ProportionObject(String label, double factor) {
    this.label = label;
    this.factor = factor;
  }

  public double getFactor() {
    return factor;
  }

  public boolean isAuto() {
    // Auto is told by its factor, not by its label.
    return getValueIndex() == factors.length;
  }

  /**
   * The index of this scale in LineDialog's list.
   */
  public int getValueIndex() {
    // Exact comparison. Since 5.0 is not in the list, "auto" maps to index 9, and so does any
    // other factor outside the list.
    for (int i = 0; i < factors.length; i++)
      if (factors[i] == factor)
        return i;
    return factors.length;
  }

  public String toString() {
    return label;
  }
}
