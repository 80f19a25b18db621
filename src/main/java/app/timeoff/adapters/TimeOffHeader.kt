/*
 * Header row item for TimeOffAdapter; HeaderViewHolder.bind receives the whole header.
 */
package app.timeoff.adapters

class TimeOffHeader (val stringSrc: Int?, val imageSrc: Int?)
