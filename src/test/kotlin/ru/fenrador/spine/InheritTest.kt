/*
 * Checks how each Inherit mode passes a parent's world transform on to a child bone. It loads a
 * small JSON skeleton written in memory, with one parent rotated and scaled and one parent
 * reflected, and also uses the sample's noScale arm. Each world is compared as x, y and the 2x2
 * matrix a, b, c, d, within 1e-4.
 */
package ru.fenrador.spine

import ru.fenrador.loadSample
import ru.fenrador.math.TransformABCD
import ru.fenrador.spine.json.JsonSkeletonLoader
import ru.fenrador.spine.renderer.SpineController
import ru.fenrador.value
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

class InheritTest {
    private fun assertWorld(x: Float, y: Float, a: Float, b: Float, c: Float, d: Float, bone: Bone) {
        val expected = listOf(x, y, a, b, c, d)
        val actual = bone.world.let { listOf(it.x, it.y, it.a, it.b, it.c, it.d) }
        expected.zip(actual).forEach { (e, v) -> assertEquals(e, v, 1e-4f, "${bone.data.name}: $actual") }
    }

    @Test
    fun childFollowsItsInheritMode() {
        // One child per Inherit entry, each 10 along the turned parent's x and named exactly as
        // its mode.
        val modes = Inherit.entries.joinToString(",") { "{\"name\":\"$it\",\"parent\":\"turned\",\"x\":10,\"inherit\":\"$it\"}" }
        // Under the reflected parent four modes are checked, each child 10 along that parent's y
        // and named with the r- prefix.
        val reflected = listOf(Inherit.normal, Inherit.noRotationOrReflection, Inherit.noScale, Inherit.noScaleOrReflection)
            .joinToString(",") { "{\"name\":\"r-$it\",\"parent\":\"reflected\",\"y\":10,\"inherit\":\"$it\"}" }
        val file = File.createTempFile("inherit", ".json").apply {
            deleteOnExit()
            writeText("""{"skeleton":{"hash":"","spine":"4.2","x":0,"y":0,"width":0,"height":0,"images":"","audio":""},
                "bones":[{"name":"root"},{"name":"turned","parent":"root","rotation":90,"scaleX":2,"scaleY":2},
                {"name":"reflected","parent":"root","x":100,"scaleX":2,"scaleY":-2},$modes,$reflected],
                "slots":[],"skins":[],"animations":{}}""")
        }
        // These bones have no slots, so nothing from the sample atlas is attached to them.
        val skeleton = SpineController(JsonSkeletonLoader.load(file.path, "example/sample.atlas").value()).skeleton
        val bones = skeleton.bones.associateBy { it.data.name }

        // turned 90 degrees and scaled by 2: the origin is (0, 20) in every mode
        assertWorld(0f, 20f, 0f, -2f, 2f, 0f, bones.getValue("normal"))
        // onlyTranslation keeps identity axes, noRotationOrReflection keeps the scale of 2 without
        // the turn, and both noScale modes keep the turn at unit scale.
        assertWorld(0f, 20f, 1f, 0f, 0f, 1f, bones.getValue("onlyTranslation"))
        assertWorld(0f, 20f, 2f, 0f, 0f, 2f, bones.getValue("noRotationOrReflection"))
        assertWorld(0f, 20f, 0f, -1f, 1f, 0f, bones.getValue("noScale"))
        assertWorld(0f, 20f, 0f, -1f, 1f, 0f, bones.getValue("noScaleOrReflection"))

        // reflected in y and scaled by 2: the origin is (100, -20)
        assertWorld(100f, -20f, 2f, 0f, 0f, -2f, bones.getValue("r-normal"))
        assertWorld(100f, -20f, 2f, 0f, 0f, 2f, bones.getValue("r-noRotationOrReflection"))
        assertWorld(100f, -20f, 1f, 0f, 0f, -1f, bones.getValue("r-noScale"))
        assertWorld(100f, -20f, 1f, 0f, 0f, 1f, bones.getValue("r-noScaleOrReflection"))

        // the skeleton's own transform still applies
        skeleton.transform = skeleton.transform.copy(x = 5f, rotation = 90f)
        // The new skeleton transform is applied to the bones by setToSetupPose.
        skeleton.setToSetupPose()
        // Turning (0, 20) by 90 degrees gives (-20, 0), and x = 5 moves it to (-15, 0); the axes
        // take the 90 degree turn at unit scale.
        assertWorld(-15f, 0f, 0f, -1f, 1f, 0f, bones.getValue("onlyTranslation"))
    }

    @Test
    fun sampleArmKeepsRotationWithoutBodyScale() {
        // bones[3] is the arm. Its local x of 25 times the body's x scale of 1.5 gives 37.5, and
        // its y of 40 plus the body's 30 gives 70.
        val arm = SpineController(loadSample()).skeleton.bones[3]
        assertEquals(Inherit.noScale, arm.inherit)
        val cos45 = 0.70710677f
        // the body is scaled 1.5 in x: the arm's origin is scaled, its axes are not
        assertWorld(37.5f, 70f, cos45, -cos45, cos45, cos45, arm)
        // a skeleton posed with no controller takes the inherit mode from the data too
        val bare = Skeleton(loadSample().skeletonData).apply { updateWorldTransform() }.bones[3]
        assertWorld(37.5f, 70f, cos45, -cos45, cos45, cos45, bare)
    }
}
