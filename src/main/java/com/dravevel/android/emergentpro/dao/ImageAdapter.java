/*
 * Binds a list of media paths to grid cells and makes each cell open its content. The path's
 * suffix picks the behaviour. ".mp4" shows a video icon and starts PlayVideoActivity, and ".mp3"
 * shows an audio icon and plays the clip in place through the shared MediaPlayer. Anything else is
 * loaded as an image by Glide and opens PictureActivity with the second list. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.dravevel.android.emergentpro.dao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.daqsoft.emergent.R;
import com.bumptech.glide.Glide;
import com.dravevel.android.emergentpro.collect.PlayVideoActivity;
import com.dravevel.android.emergentpro.common.Constant;
import com.dravevel.android.emergentpro.picture.PictureActivity;

import java.io.IOException;
import java.util.ArrayList;

import z.com.basic.Log;
import z.com.basic.ShowToast;
import z.com.systemutils.HelpUtils;

public class ImageAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater inflater;
	private float scaleWidth;
	private float scaleHeight;
	private Bitmap bp;
	private boolean state = false;
	private ArrayList<String> mListItem, vListItem = new ArrayList<>();
	/** The audio player of the last tap, shared by every row so that clips don't overlap. */
	private static MediaPlayer mediaPlayer;
	
	/**
	 * Sets only the inflater; mListItem stays null, so getCount returns 0 and no rows are drawn.
	 */
	public ImageAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}
	/***
	 * @param activity
	 * @param listItem 列表中显示的图片、视频和音频
	 * @param showItem 查看大图时使用的图片列表
	 */

	public ImageAdapter(Activity activity, ArrayList<String> listItem,
						ArrayList<String> showItem) {
		mListItem = listItem;
		vListItem=showItem;

		mActivity = activity;
		inflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows instead of failing.
		return mListItem != null ? mListItem.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views keep their holder in the tag, so findViewById runs once per inflated row
		// rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_gv_pic, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(HelpUtils.isnotNull(mListItem)) {

		// The suffix test is case-sensitive, so "clip.MP4" and "voice.MP3" fall through to the
		// image branch.
		if (mListItem.get(position).endsWith(".mp4")) {
			holder.imageView.setImageResource(R.drawable.default_video);

			// Listeners are set anew on every bind, replacing the one left by whatever row this
			// recycled view showed before, so the cell opens its current path.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mActivity, PlayVideoActivity.class);
					// Absolute http or https paths are used as is; others are taken as relative to
					// Constant.URL, e.g. "a/b.mp4" becomes URL + "a/b.mp4".
					if(mListItem.get(position).startsWith("https://")||mListItem.get(position).startsWith("http://")){
						intent.putExtra("path", ""+mListItem.get(position));
					}else{
						intent.putExtra("path", Constant.URL+mListItem.get(position));
					}
					mActivity.startActivity(intent);

				}
			});
		}else if(mListItem.get(position).endsWith(".mp3")){
			// A final local copy lets the click and completion listeners update this cell's icon
			// later.
			final ImageView imageView= holder.imageView;
			imageView.setImageResource(R.drawable.default_audio);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new player per click, after the one playing is released; prepare() blocks until
					// the source is ready, and an IOException shows a toast instead of playing.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer=new MediaPlayer();
					try {
						if(mListItem.get(position).startsWith("https://")||mListItem.get(position).startsWith("http://")){
							mediaPlayer.setDataSource(mListItem.get(position));
						}else{
							mediaPlayer.setDataSource(Constant.URL+mListItem.get(position));
						}
						mediaPlayer.prepare();
						mediaPlayer.start();
						// The icon switches to the playing image only if start took effect, and it
						// goes back to the audio icon when playback completes.
						if(mediaPlayer.isPlaying()){
							imageView.setImageResource(R.drawable.play_audio);
						}
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								Log.e("播放完成");
								mp.release();
								imageView.setImageResource(R.drawable.default_audio);
							}
						});
					} catch (IOException e) {
						Log.e(e.getMessage());
						mediaPlayer.release();
						ShowToast.showText("该音频已损坏，无法播放");
					}
				}
			});
		}else {
			mActivity.getWindowManager().getDefaultDisplay();

			// Image paths go to Glide unchanged, without the Constant.URL prefix.
			Glide.with(mActivity).load(mListItem.get(position)).placeholder(R.drawable.logo_default)
					.error(R.drawable.logo_default).into(holder.imageView);

			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mActivity, PictureActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imgList", vListItem);
					// The index sent is the row's position in mListItem, which also counts video
					// and audio rows; for example, with items [a.mp4, b.jpg], tapping b.jpg sends
					// 1.
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);

				}
			});
		}
		}
		return convertView;
	}

	//内部类
	static class ViewHolder {
		 /**
		  * Holds the cell's one ImageView, which every branch of getView reuses for the icon or
		  * thumbnail and for the click.
		  */
		 private ImageView imageView;
		public ViewHolder(View v) {
			imageView = (ImageView) v.findViewById(R.id.iv);

			}
	}
}
