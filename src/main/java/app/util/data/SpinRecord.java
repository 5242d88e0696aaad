/*
 * Plain public fields for one history row, which TransactionAdapter shows as text.
 */
package app.util.data;

/** One row of the reward history. */
public class SpinRecord {
    public int id;
    public String title;
    public String amount;
    public String date;
}
