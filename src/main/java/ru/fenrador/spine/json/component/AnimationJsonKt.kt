package ru.fenrador.spine.json.component
