/*
 * Joins several strings into one styled text and colors each piece with its matching span.
 */
package com.app.choumei.hairstyle.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextStyleUtils
{
	/**
	 * colorSpans[j] covers texts[j]. Fewer spans than texts leaves the trailing pieces uncolored,
	 * and more spans than texts throws. For ["Total ", "42"], span 0 covers 0-6 and span 1 covers
	 * 6-8.
	 */
	public static SpannableStringBuilder setTextWithMultipleColor( String[] texts , ForegroundColorSpan[] colorSpans ){
		
		StringBuffer sb = new StringBuffer();
		
		for( String str : texts ){
			sb.append( str );
		}
		
		SpannableStringBuilder spannable = new SpannableStringBuilder( sb.toString() );  
		
        int  begin  = 0;
        
		for( int j = 0 ; j < colorSpans.length ; j ++ )
		{
            int textlength = texts[j].length(); 
            // EXCLUSIVE_INCLUSIVE means text inserted at a span's end takes on that span's color.
            spannable.setSpan( colorSpans[j] , begin, begin + textlength,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE );  
            begin += textlength;
        }
		
		return spannable;
	}

}
