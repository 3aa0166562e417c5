/*
 * Adapts a list of SkipModel entries to list rows, each showing a title and a logo image loaded
 * with Glide. getView reuses recycled rows through a ViewHolder stored as the view tag, so lookups
 * by id happen only once per row view. Tapping a row opens the entry's URL with an ACTION_VIEW
 * intent.
 */
package appcollection.djsongmixer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SkipAdapter extends BaseAdapter {

	Context context;
	private ArrayList<SkipModel> list;

	public SkipAdapter(StartActivity context, ArrayList<SkipModel> l) {
		this.context = context;
		this.list = l;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The item id is just the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// A new row is inflated only when no recycled view is offered; otherwise its holder comes
		// back from the tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.skiplayout, null);

			holder = new ViewHolder();

			holder.tvname = (TextView) vi.findViewById(R.id.tvname);
			holder.tvname.setSelected(true);

			holder.ivimg = (ImageView) vi.findViewById(R.id.ivimg);
			holder.llmain = (LinearLayout) vi.findViewById(R.id.llmain);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.tvname.setText(list.get(position).getTitle());

		// The launcher icon shows until the logo loads.
		Glide.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into
				(holder.ivimg);

		// A new listener is set on every bind so a recycled row opens the URL of its current
		// position.
		holder.llmain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(list.get(position).getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// If no app can handle the URL the exception is ignored and the tap does nothing.
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}

			}
		});

		return vi;
	}

	static class ViewHolder {
		TextView tvname;
		LinearLayout llmain;
		ImageView ivimg;
	}

}
