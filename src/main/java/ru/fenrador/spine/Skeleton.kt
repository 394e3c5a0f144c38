/*
 * Builds a live pose instance from SkeletonData. Bones, slots and each constraint kind are created
 * in data order, and slots also start out in that draw order. Assigning skins refreshes every
 * slot's attachment. updateWorldTransform runs all bones before the transform constraints, so the
 * constraints read finished bone transforms. Attachment lookup walks the skins in set order and
 * returns the first match.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.spine.animation.Animation

class Skeleton(val data: SkeletonData) {
    val bones: List<Bone>
    val slots: List<Slot>
    val ikConstraints: List<IkConstraint>
    val pathConstraints: List<PathConstraint>
    val physicsConstraints: List<PhysicsConstraint>
    val transformConstraints: List<TransformConstraint>
    var skins: Set<Skin> = setOf<Skin>()
        set(value) {
            field = value
            updateSkins()
        }
    val drawOrder = mutableListOf<Slot>()
    var color: Color = Color.WHITE
        private set
    var time = 0f
    var transform: Transform = Transform.IDENTITY

    init {
        // parents are looked up by index among the bones created so far
        val boneCache = mutableListOf<Bone>()
        // Each bone's parent must come earlier in data.bones, and its index must equal its
        // position there; otherwise boneCache[index] throws.
        bones = data.bones.map {
            Bone(this, it, it.parent?.let { parentData -> boneCache[parentData.index] }).also { item ->
                it.parent?.let { parentData ->
                    boneCache[parentData.index].children.add(item)
                }
                boneCache.add(item)
            }
        }

        slots = data.slots.map {
            // Slots bind to bones by index, and drawOrder begins in data order.
            Slot(this, it, bones[it.boneData.index]).also { slot ->
                drawOrder.add(slot)
            }
        }
        ikConstraints = data.ikConstraints.map {
            IkConstraint(this, it)
        }

        transformConstraints = data.transformConstraints.map {
            TransformConstraint(this, it)
        }

        pathConstraints = data.pathConstraints.map {
            PathConstraint(this, it)
        }

        physicsConstraints = data.physicConstraints.map {
            PhysicsConstraint(this, it)
        }
        color = RgbaColor4f(1f, 1f, 1f, 1f)
    }

    fun setSkinByNames(names:  Collection<String>) {
        // Unknown names are dropped and duplicates collapse; the assignment runs updateSkins.
        this.skins = names.mapNotNull { item->data.skins.find { it.name == item  } }.toSet()
    }


    private fun updateSkins() {
        slots.forEach {
            it.updateAttachment()
        }
    }

    fun setToSetupPose() {
        setBonesToSetupPose()
        setSlotsToSetupPose()
    }

    private fun setBonesToSetupPose() {
        bones.forEach {
            it.setToSetupPose()
        }
        // Transform constraints are reset along with the bones; IK, path and physics constraints
        // are not reset here.
        transformConstraints.forEach {
            it.setToSetupPose()
        }

    }

    fun setSlotsToSetupPose() {
        slots.forEach {
            it.setToSetupPose()
        }
    }

    fun updateWorldTransform() {
        bones.forEach {
            it.updateTransform()
        }

        transformConstraints.forEach {
            it.update()
        }
    }

    fun getAttachment(slotIndex: Int, attachmentName: String): Attachment? {
        skins.forEach {
            // The first skin with a match wins; toSet keeps insertion order, so earlier names take
            // priority.
            return it.getAttachment(slotIndex, attachmentName) ?: return@forEach
        }
        return null
    }

    fun getAnimation(animationName: String): Animation? {
        return data.getAnimation(animationName)
    }
}
