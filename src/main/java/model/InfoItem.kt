package model

/** One cell of a weather info grid: a label and its value. */
data class InfoItem(val title: String, val value: String)
