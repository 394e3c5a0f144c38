package ru.fenrador.spine

/** Determines how a bone inherits world transforms from parent bones.   */
enum class Inherit {
    /**
     * Bone.inherit defaults to normal; order mirrors BoneTransform.
     */
    normal,

    onlyTranslation,

    noRotationOrReflection,

    noScale,

    noScaleOrReflection
}
