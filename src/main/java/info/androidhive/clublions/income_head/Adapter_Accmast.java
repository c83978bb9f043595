/*
 * Shows each account-head name from a shared list in a RecyclerView row inflated from
 * single_accmast. onBindViewHolder sets the row's text and an alternating background colour by
 * position. getItemCount reads the live list size, so items the owner adds before attaching the
 * adapter all appear.
 */
package info.androidhive.clublions.income_head;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.clublions.R;

import java.util.List;

public class Adapter_Accmast extends RecyclerView.Adapter<Adapter_Accmast.ViewHolder> {

    private List<Model_Accmast> list_data;
    private Context context;

    public Adapter_Accmast(List<Model_Accmast> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false lets the row take its layout parameters from the
        // RecyclerView without adding it there, because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_accmast, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_Accmast.ViewHolder holder, int position) {

        // Even positions (0, 2, ...) get the first colour and odd positions the second. The colour
        // is set on each bind, so reused rows are recoloured correctly.
        int modulo = position % 2;
        final Model_Accmast model = list_data.get(position);
        holder.txtname.setText(model.getName());

        if (modulo == 0)
            holder.ll.setBackgroundColor(Color.rgb(173, 216, 230));
        else
            holder.ll.setBackgroundColor(Color.rgb(255, 255, 204));

    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        private TextView txtname;


        public ViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            txtname = itemView.findViewById(R.id.text_name);


        }
    }
}
