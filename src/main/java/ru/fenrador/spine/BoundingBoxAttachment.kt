package ru.fenrador.spine

import ru.fenrador.math.color.Color

/**
 * Adds only a color; all geometry arguments go straight to VertexAttachment.
 */
class BoundingBoxAttachment(
    /** The color of the bounding box as it was in Spine, or a default color if nonessential data was not exported. Not
     * used at runtime. */
    val color: Color, name: String, bones: IntArray, id: Int, timelineAttachment: Attachment, vertices: FloatArray, worldVerticesLength: Int
) :
    VertexAttachment(name, bones, id, timelineAttachment, vertices, worldVerticesLength)
