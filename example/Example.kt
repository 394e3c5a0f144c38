/*
 * Command-line demo: picks the binary loader for a .skel file and the JSON loader otherwise, and
 * waits for the load result through its two callbacks. On success it prints a summary of the
 * skeleton and plays the named animation for five 100 ms frames, printing every bone's world
 * position after each frame. It then does one debug render and lists the items and texts drawn.
 * Last, it prints the first slot hit at the given point. A rejected load prints the error and
 * exits with status 1, and a wrong argument count exits with status 2 before anything is loaded.
 */
package ru.fenrador.example

import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.spine.binary.BinarySkeletonLoader
import ru.fenrador.spine.intersection.SkeletonIntersection
import ru.fenrador.spine.json.JsonSkeletonLoader
import ru.fenrador.spine.json.SpineData
import ru.fenrador.spine.renderer.SpineController
import kotlin.system.exitProcess
import kotlin.time.Duration.Companion.milliseconds

/**
 * Loads a skeleton and its atlas, plays an animation for a few frames, renders one frame into the
 * renderer's stand-in and hit-tests a point.
 * Arguments: skeleton file, atlas file, animation name, point x, point y.
 */
fun main(args: Array<String>) {
    // Exactly five arguments are needed; args[3] and args[4] go through toFloat, which throws on
    // text that is not a number.
    if (args.size != 5) {
        println("Usage: <skeleton .json or .skel> <atlas> <animation> <x> <y>")
        exitProcess(2)
    }
    val point = Vector2f(args[3].toFloat(), args[4].toFloat())
    // Only the .skel suffix selects the binary loader; any other name, .json or not, goes to the
    // JSON loader.
    val loader = if (args[0].endsWith(".skel")) BinarySkeletonLoader.load(args[0], args[1]) else JsonSkeletonLoader.load(args[0], args[1])
    // then takes the accept callback first and the reject callback second.
    loader.then({ show(it, args[2], point) }, {
        println("Load failed: $it")
        exitProcess(1)
    })
}

private fun show(spineData: SpineData, animationName: String, point: Vector2f) {
    val data = spineData.skeletonData
    println("Skeleton ${data.name} (Spine ${data.version}): ${data.bones.size} bones, ${data.slots.size} slots, " +
            "skins ${data.skins.map { it.name }}, animations ${data.animations.map { it.name }}")

    val controller = SpineController(spineData)
    // The elvis prints the warning only when addAnimationIfExist returns null; the frame loop
    // below still runs either way.
    controller.addAnimationIfExist(animationName) ?: println("No animation named $animationName")
    for (frame in 1..5) {
        // Five steps of 100 ms advance the playback by 0.5 s in total.
        controller.nextFrame(100.milliseconds)
        val bones = controller.skeleton.bones.joinToString { "${it.data.name} (%.2f, %.2f)".format(it.world.x, it.world.y) }
        println("Frame $frame: $bones")
    }

    val renderer = Renderer2D()
    controller.render(renderer, debug = true)
    renderer.graphics.flatMap { it.graphic.items }.forEach { item ->
        val what = item.material?.texture?.let { "texture" } ?: (item.material?.color ?: item.color)
        println("Drew ${item.kind} ($what): " + item.vertices.joinToString { "(%.1f, %.1f)".format(it.position.x, it.position.y) })
    }
    renderer.texts.forEach { println("Drew text ${it.text}") }

    // Only the first hit is printed; the intersection tests show getAll yielding hits in draw
    // order.
    val hit = SkeletonIntersection.getAll(controller, point).firstOrNull()
    println("Hit at (${point.x}, ${point.y}): " + (hit?.let { "slot ${it.slot.data.name}, bone ${it.slot.bone.data.name}" } ?: "none"))
}
