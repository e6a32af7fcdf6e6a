/*
 * Shows a list of Magazine items in a RecyclerView. Each row uses item_location and shows "id.
 * title" text with a thumbnail that Glide loads. Taps on a row go to an optional listener. setData
 * swaps the backing list, and binding reads it by position.
 */
package com.pritatra.baotang.ui.present

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pritatra.baotang.R
import com.pritatra.baotang.network.response.Magazine

class PresentAdapter(private var pages: MutableList<Magazine>) :
    RecyclerView.Adapter<PresentAdapter.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null
    fun setListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Clears and refills the list passed to the constructor in place, so the caller's list changes
     * too. notifyDataSetChanged then redraws every row, since no per-item diff is computed.
     */
    fun setData(magazines: List<Magazine>) {
        pages.clear()
        pages.addAll(magazines)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(pages[position])
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(magazine: Magazine) {
            val name = itemView.findViewById<TextView>(R.id.txt_name)
            // For id 3 and title "Art" the row reads "3. Art".
            name.text = "${magazine.id}. ${magazine.title}"

            Glide.with(itemView.context).load(magazine.thumb)
                .into(itemView.findViewById<ImageView>(R.id.image))

            // The listener is read at click time, so one set after binding still gets taps; with
            // none set, taps do nothing.
            itemView.setOnClickListener { onItemClickListener?.onClick(magazine) }
        }
    }

    interface OnItemClickListener {
        fun onClick(magazine: Magazine)
    }
}
