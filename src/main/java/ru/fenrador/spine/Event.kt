/*
 * One occurrence of an event: fixed data and time, plus mutable payload values.
 */
package ru.fenrador.spine

class Event(
    val data: EventData,
    val time:Float,
    var balance:Float,
    var floatValue:Float,
    var intValue:Int,
    var stringValue:String = "",
    var volume:Float,
)
