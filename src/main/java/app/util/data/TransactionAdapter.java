/*
 * Binds a list of SpinRecord items to RecyclerView rows inflated from transaction_row.
 * onCreateViewHolder builds a Holder that looks up its three text views once, and onBindViewHolder
 * copies the record at the given position into them.
 */
package app.util.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinedex.scratchtowinpaytm.R;

import java.util.ArrayList;

/** Shows each history record's title, amount and date in a row. */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so getItemCount and binding always see the list's current
     * size and items.
     */
    private final ArrayList<SpinRecord> records;

    public TransactionAdapter(Context context, ArrayList<SpinRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.transaction_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SpinRecord record = records.get(position);
        holder.title.setText(record.title);
        holder.amount.setText(record.amount);
        holder.date.setText(record.date);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, amount, date;

        /**
         * Looking the views up here, once per row view, keeps findViewById out of every bind
         * during scrolling.
         */
        Holder(View row) {
            super(row);
            title = row.findViewById(R.id.txt_title);
            amount = row.findViewById(R.id.txt_amount);
            date = row.findViewById(R.id.txt_date);
        }
    }
}
