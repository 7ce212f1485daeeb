/*
 * Turns touches on a RecyclerView into item click and long-click callbacks by feeding each
 * intercepted event to a GestureDetector and looking up the child view under the touch point. It
 * only watches events and never claims them, so scrolling and the items' own touch handling keep
 * working.
 */
package com.welsavan.whatstoolcopy.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public
class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public
    RecyclerItemClickListener( final Context context, final RecyclerView recyclerView,
                               final OnItemClickListener listener )
    {
        this.listener = listener;
        gestureDetector = new GestureDetector( context, new GestureDetector.SimpleOnGestureListener( )
        {
            @Override
            public
            boolean onSingleTapUp( final MotionEvent e )
            {
                // Returning true makes the detector report the finger-up of a tap as handled,
                // which is the signal onInterceptTouchEvent uses to fire onItemClick.
                return true;
            }

            @Override
            public
            void onLongPress( final MotionEvent e )
            {
                View view = recyclerView.findChildViewUnder( e.getX( ), e.getY( ) );
                if( view != null && RecyclerItemClickListener.this.listener != null )
                {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) when the view
                    // is leaving the adapter, so listeners should check the position.
                    RecyclerItemClickListener.this.listener.onItemLongClick( view, recyclerView.getChildAdapterPosition( view ) );
                }
            }
        } );
    }

    @Override
    public
    boolean onInterceptTouchEvent( final RecyclerView rv, final MotionEvent e )
    {
        View child = rv.findChildViewUnder( e.getX( ), e.getY( ) );
        if( child != null && listener != null && gestureDetector.onTouchEvent( e ) )
            listener.onItemClick( child, rv.getChildAdapterPosition( child ) );
        // Returning false lets the RecyclerView and its children handle the event as usual.
        return false;
    }

    @Override
    public
    void onTouchEvent( final RecyclerView rv, final MotionEvent e )
    {

    }

    @Override
    public
    void onRequestDisallowInterceptTouchEvent( final boolean disallowIntercept )
    {

    }

    public
    interface OnItemClickListener
    {
        void onItemClick( View view, int position );

        void onItemLongClick( View view, int position );
    }
}
