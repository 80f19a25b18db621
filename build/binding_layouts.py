#!/usr/bin/env python3
"""Writes res/layout files for the checked-in binding classes (app/ui/binding, app/selbetra).

Each layout holds the views, classes, ids and binding tags that its binding class maps: for a
view binding the children that bind() looks up by id (includes for nested bindings); for a data
binding the root tag layout/<name>_0, binding_N tags on the views found by tag, the ids of
sViewsWithIds and the included layouts. Layout names: R.layout.x as named; a literal layout id
takes the name the app's DataBinderMapperImpl gives it, else the binding's own snake_case name.
Literal ids (layouts and views) are listed in build/layout-ids.txt for pinning in public.xml.

Run from the worktree root: python3 build/binding_layouts.py
"""
import os, re, sys
from collections import OrderedDict

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res/layout')
DIRS = ['app/ui/binding', 'app/selbetra']
MAPPER = os.path.join(SRC, 'com/syrero/bamboo/DataBinderMapperImpl.java')

SHORT_OK = ('android.widget.', 'android.view.', 'android.webkit.')
ID_RE = r'(?:\d{10}|0x7f[0-9a-fA-F]{6}|R\.id\.\w+|ViewIds\.\w+|[a-z]\w*)'


def strip_comments(text):
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    return re.sub(r'//[^\n]*', '', text)


def snake(name):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', name)
    s = re.sub(r'(?<=[A-Z])([A-Z][a-z])', r'_\1', s)
    return s.lower()


def field_id_name(field):
    f = field
    if re.match(r'm[A-Z]', f):
        f = f[1:]
    return snake(f[0].lower() + f[1:])


def binding_layout_name(cls):
    n = re.sub(r'(Binding)?(Impl)?$', '', cls)
    n = re.sub(r'Binding(\d*)$', r'\1', n)
    return snake(n) or snake(cls)


class Cls:
    def __init__(self, path):
        self.path = path
        self.raw = open(path, encoding='utf-8').read()
        self.text = strip_comments(self.raw)
        m = re.search(r'\bclass\s+(\w+)(?:\s+extends\s+([\w.]+))?', self.text)
        self.name = m.group(1)
        self.sup = (m.group(2) or '').split('.')[-1]
        self.imports = {}
        for im in re.findall(r'^import\s+([\w.]+);', self.text, re.M):
            self.imports[im.split('.')[-1]] = im
        self.pkg = re.search(r'^package\s+([\w.]+);', self.text, re.M).group(1)

    def fqn(self, t):
        t = t.strip()
        if '.' in t:
            return t
        if t in self.imports:
            return self.imports[t]
        if t in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
            return 'android.view.' + t
        if t == 'WebView':
            return 'android.webkit.WebView'
        return 'android.widget.' + t

    def layout_expr(self):
        pats = [r'inflateInternal\(\s*\w+\s*,\s*([\w.]+)\s*,',
                r'\.y\(\s*\w+\s*,\s*([\w.]+)\s*,',
                r'\.inflate\(\s*([\w.]+)\s*,\s*\w+\s*,',
                r'int\s+\w+\s*=\s*(LayoutIds2\.\w+|R\.layout\.\w+|\d{10})\s*;',
                r'ViewDataBinding\.bind\(\s*\w+\s*,\s*\w+\s*,\s*([\w.]+)\s*\)',
                r'bindTo\(\s*\w+\s*,\s*\w+\s*,\s*([\w.]+)\s*\)',
                r'DataBindingUtil\.inflate\(\s*\w+\s*,\s*([\w.]+)\s*,',
                r'\bbind\(\s*\w+\s*,\s*\w+\s*,\s*([\w.]+)\s*\)']
        for p in pats:
            m = re.search(p, self.text)
            if m and re.match(r'(\d{10}|R\.layout\.\w+|LayoutIds2\.\w+)$', m.group(1)):
                if m.group(1).isdigit() and (int(m.group(1)) >> 16) & 0xff != 0x0d:
                    continue
                return m.group(1)
        return None


def load():
    out = OrderedDict()
    for d in DIRS:
        for name in sorted(os.listdir(os.path.join(SRC, d))):
            if name.endswith('.java'):
                c = Cls(os.path.join(SRC, d, name))
                out[c.name] = c
    return out


def mapper_names():
    text = open(MAPPER, encoding='utf-8').read()
    return {m.group(2).split('.')[-1]: m.group(1) for m in re.finditer(
        r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return new ([\w.]+)\(', text)}


# ---------------------------------------------------------------- view bindings

def parse_view_binding(c):
    """(root type, [(kind, type, idexpr, varname)]) from the static bind method."""
    m = re.search(r'static\s+\w+\s+bind\s*\(\s*(?:@\w+\s+)?(?:final\s+)?View\s+(\w+)\s*\)\s*\{', c.text)
    if not m:
        return None
    root_var = m.group(1)
    body = c.text[m.end():]
    # end of method: brace matching
    depth, i = 1, 0
    while depth and i < len(body):
        if body[i] == '{':
            depth += 1
        elif body[i] == '}':
            depth -= 1
        i += 1
    body = body[:i]
    ids = {}
    views = []
    last_id = None
    pos = 0
    tok = re.compile(
        r'(?P<assign>\b(?:int\s+)?(?P<ivar>\w+)\s*=\s*(?P<ival>\d{10}|R\.id\.\w+|ViewIds\.\w+)\s*;)'
        r'|(?P<find>(?:(?P<dtype>[\w.<>]+)\s+(?P<dvar>\w+)\s*=\s*)?(?:\(\s*(?P<cast>[\w.]+)\s*\)\s*)?'
        r'(?P<fn>[\w.]+)\(\s*' + re.escape(root_var) + r'\s*,\s*(?P<arg>' + ID_RE + r')\s*\))'
        r'|(?P<fvb>' + re.escape(root_var) + r'\.findViewById\(\s*(?P<arg2>' + ID_RE + r')\s*\))'
        r'|(?P<bind>(?P<btype>[\w.]+)\.bind\(\s*(?:\(\s*View\s*\)\s*)?(?P<bvar>\w+)\s*\))')
    var_views = {}
    for t in tok.finditer(body):
        if t.group('assign'):
            ids[t.group('ivar')] = t.group('ival')
            continue
        if t.group('find') or t.group('fvb'):
            arg = t.group('arg') or t.group('arg2')
            idv = ids.get(arg, arg) if re.match(r'[a-z]\w*$', arg) else arg
            if re.match(r'[a-z]\w*$', idv):
                continue
            cast = t.group('cast') if t.group('find') else None
            dtype = t.group('dtype') if t.group('find') else None
            var = t.group('dvar') if t.group('find') else None
            if not var:
                pre = body[max(0, t.start() - 80):t.start()]
                mm = re.search(r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?$', pre)
                var = mm.group(1) if mm else None
            typ = cast or (dtype if dtype and dtype not in ('View', 'var', 'final') else None) or 'View'
            v = {'kind': 'view', 'type': typ, 'id': idv, 'var': var}
            views.append(v)
            if var:
                var_views[var] = v
            continue
        if t.group('bind'):
            bt = t.group('btype').split('.')[-1]
            if bt == c.name:
                continue
            v = var_views.get(t.group('bvar'))
            if v is not None:
                v['kind'] = 'include'
                v['binding'] = bt
    mm = re.search(r'new\s+' + c.name + r'\s*\(\s*\(\s*([\w.]+)\s*\)\s*' + re.escape(root_var), c.text)
    root = mm.group(1) if mm else None
    if not root:
        mm = re.search(r'private\s+final\s+([\w.]+)\s+(?:rootView|mRoot|rootLayout|root)\s*;', c.text)
        root = mm.group(1) if mm else 'FrameLayout'
    # field names: constructor params order -> public fields, used to name literal ids
    return root, views


# ---------------------------------------------------------------- data bindings

def split_args(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch in '([{<':
            depth += 1
        elif ch in ')]}>':
            depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur.strip())
            cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur.strip())
    return out


def call_args(text, start):
    """Arguments of the call whose '(' is at text[start]."""
    depth, i = 0, start
    while i < len(text):
        if text[i] == '(':
            depth += 1
        elif text[i] == ')':
            depth -= 1
            if depth == 0:
                return split_args(text[start + 1:i])
        i += 1
    return []


def base_fields(c):
    """Constructor parameters after the three ViewDataBinding ones: [(type, name)]."""
    m = re.search(r'(?:protected|public)\s+' + c.name + r'\s*\(', c.text)
    if not m:
        return []
    args = call_args(c.text, m.end() - 1)
    out = []
    for a in args[3:]:
        a = re.sub(r'@\w+\s+', '', a).strip()
        parts = a.split()
        if len(parts) >= 2:
            out.append((parts[-2], parts[-1]))
    return out


def parse_impl(c):
    """bindings-array slots: {index: (type, fieldname or None)}, ids {id: index}, includes."""
    m = re.search(r'private\s+' + c.name + r'\s*\(([^)]*Object\s*\[\s*\]\s*(\w+))\s*\)', c.text)
    if not m:
        return None
    arr = m.group(2)
    slots = {}
    sm = re.search(r'super\s*\(', c.text[m.end():])
    sup_args = call_args(c.text, m.end() + sm.end() - 1)[3:] if sm else []
    for i, a in enumerate(sup_args):
        mm = re.search(r'\(\s*([\w.]+)\s*\)\s*' + arr + r'\s*\[\s*(\d+)\s*\]', a)
        inc = re.search(r'([\w.]+)\.bind\(\s*\(\s*View\s*\)\s*' + arr + r'\s*\[\s*(\d+)\s*\]', a)
        if inc:
            slots[int(inc.group(2))] = ('@vbinclude', inc.group(1).split('.')[-1], i)
        elif mm:
            slots[int(mm.group(2))] = (mm.group(1), None, i)
    for mm in re.finditer(r'this\.(\w+)\s*=\s*\(\s*([\w.]+)\s*\)\s*' + arr + r'\s*\[\s*(\d+)\s*\]', c.text):
        idx = int(mm.group(3))
        if idx not in slots:
            slots[idx] = (mm.group(2), mm.group(1), None)
    ids = {}
    for mm in re.finditer(r'\.put\(\s*(\d{10}|R\.id\.\w+)\s*,\s*(\d+)\s*\)', c.text):
        ids[mm.group(1)] = int(mm.group(2))
    includes = []
    for mm in re.finditer(r'setIncludes\(\s*(\d+)\s*,\s*new\s+String\s*\[\s*\]\s*\{([^}]*)\}\s*,'
                          r'\s*new\s+int\s*\[\s*\]\s*\{([^}]*)\}\s*,\s*new\s+int\s*\[\s*\]\s*\{([^}]*)\}', c.text):
        names = re.findall(r'"(\w+)"', mm.group(2))
        idxs = [int(x) for x in re.findall(r'\d+', mm.group(3))]
        lids = [x.strip() for x in mm.group(4).split(',')]
        for n, ix, lid in zip(names, idxs, lids):
            includes.append((int(mm.group(1)), n, ix, lid))
    cm = re.search(r'mapBindings\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)', c.text) or \
        re.search(r'\.C\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)', c.text)
    count = int(cm.group(1)) if cm else None
    return {'slots': slots, 'ids': ids, 'includes': includes, 'count': count, 'super_args': len(sup_args)}


# ---------------------------------------------------------------- writing

# Literal view ids whose derived names clashed with other resources: public.xml pins these names.
PINNED_ID_NAMES = {0x7f0a06c8: 'id_7f0a06c8', 0x7f0a06ca: 'id_7f0a06ca', 0x7f0a0845: 'id_7f0a0845'}


class Names:
    def __init__(self):
        self.by_value = OrderedDict()   # literal int -> name
        self.used = {}

    def view_id(self, expr, hint):
        if expr.startswith('R.id.'):
            return expr[5:]
        if expr.startswith('ViewIds.'):
            return snake(expr[8:])
        v = int(expr, 0)
        if v in self.by_value:
            return self.by_value[v]
        if v in PINNED_ID_NAMES:
            self.by_value[v] = PINNED_ID_NAMES[v]
            return PINNED_ID_NAMES[v]
        name = field_id_name(hint) if hint else 'view_%x' % (v & 0xffff)
        base = name
        k = 2
        while name in self.used and self.used[name] != v:
            name = '%s_%d' % (base, k)
            k += 1
        self.used[name] = v
        self.by_value[v] = name
        return name


def xml_view(tag, attrs, children, indent, ns=False):
    pad = '    ' * indent
    lines = [pad + '<' + tag]
    if ns:
        lines.append(pad + '    xmlns:android="http://schemas.android.com/apk/res/android"')
    for k, v in attrs:
        lines.append(pad + '    %s="%s"' % (k, v))
    if children:
        lines[-1] += '>'
        out = '\n'.join(lines) + '\n\n'
        out += '\n'.join(children)
        out += pad + '</' + tag + '>\n'
    else:
        lines[-1] += ' />'
        out = '\n'.join(lines) + '\n'
    return out


def xml_tag(c, typ):
    f = c.fqn(typ)
    for p in SHORT_OK:
        if f.startswith(p) and f.count('.') == 2:
            return f[len(p):]
    return f


SCROLLERS = ('ScrollView', 'NestedScrollView', 'HorizontalScrollView')
NOT_GROUP = ('TextView', 'Button', 'ImageView', 'EditText', 'View', 'Space', 'ProgressBar',
             'CheckBox', 'Switch', 'RadioButton', 'ImageButton', 'SeekBar', 'WebView',
             'SwitchCompat', 'Guideline', 'Barrier', 'Group')


def render(c, name, root_type, root_attrs, nodes, notes):
    """nodes: list of dict(tag, attrs, parent(None|node idx), include?)"""
    kids = {}
    for i, n in enumerate(nodes):
        kids.setdefault(n.get('parent'), []).append(i)

    def render_node(i, indent):
        n = nodes[i]
        ch = [render_node(j, indent + 1) for j in kids.get(i, [])]
        return xml_view(n['tag'], n['attrs'], ch, indent)

    top = [render_node(i, 1) for i in kids.get(None, [])]
    rtag = xml_tag(c, root_type)
    if rtag == 'View' and top:
        rtag = 'merge'
    if rtag.split('.')[-1] in SCROLLERS and len(top) > 1:
        top = [xml_view('LinearLayout', [('android:layout_width', 'match_parent'),
                                         ('android:layout_height', 'wrap_content'),
                                         ('android:orientation', 'vertical')],
                        [render_node(i, 2) for i in kids.get(None, [])], 1)]
    if rtag.split('.')[-1] in NOT_GROUP and top:
        notes.append('%s: root %s cannot hold the children; wrapped in a FrameLayout' % (name, rtag))
    head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Views, ids and tags that %s maps. -->\n' % c.name
    attrs = [] if rtag == 'merge' else [('android:layout_width', 'match_parent'),
                                        ('android:layout_height', 'wrap_content')]
    attrs += root_attrs
    if rtag == 'LinearLayout':
        attrs.append(('android:orientation', 'vertical'))
    return head + xml_view(rtag, attrs, top, 0, ns=True)


def view_attrs(idname=None, tag=None, typ=''):
    a = []
    if idname:
        a.append(('android:id', '@+id/' + idname))
    a.append(('android:layout_width', 'match_parent'))
    a.append(('android:layout_height', 'wrap_content'))
    if tag:
        a.append(('android:tag', tag))
    if typ.split('.')[-1] == 'LinearLayout':
        a.append(('android:orientation', 'vertical'))
    return a


def main():
    classes = load()
    mnames = mapper_names()
    names = Names()
    layouts = OrderedDict()     # layout name -> xml
    layout_ids = OrderedDict()  # literal -> layout name
    owner = {}                  # layout name -> class
    notes = []
    layout_of = {}              # class -> layout name

    def resolve_layout(c, expr, impl_names=()):
        if expr is None:
            for n in impl_names:
                if n in mnames:
                    return mnames[n]
            return binding_layout_name(c.name)
        if expr.startswith('R.layout.'):
            return expr[9:]
        if expr.startswith('LayoutIds2.'):
            n = snake(expr[11:])
            notes.append('%s: %s -> layout %s' % (c.name, expr, n))
            return n
        v = int(expr, 0)
        for n in impl_names:
            if n in mnames:
                layout_ids[v] = mnames[n]
                return mnames[n]
        if v in layout_ids:
            return layout_ids[v]
        n = binding_layout_name(c.name)
        layout_ids[v] = n
        return n

    # subclasses of each data binding base
    subs = {}
    for c in classes.values():
        subs.setdefault(c.sup, []).append(c.name)

    def all_subs(n):
        out = []
        for s in subs.get(n, []):
            out.append(s)
            out += all_subs(s)
        return out

    # layout for a data binding base, given by its own layout expression
    for c in classes.values():
        is_db = re.search(r'extends\s+(androidx\.databinding\.)?(ViewDataBinding|p_2)\b', c.text)
        if is_db:
            layout_of[c.name] = resolve_layout(c, c.layout_expr(), [c.name] + all_subs(c.name))
    # literal layout ids in the include lists of the impls
    for c in classes.values():
        for (_, lname, _, lid) in (parse_impl(c) or {}).get('includes', []):
            if re.match(r'\d{10}$', lid):
                layout_ids.setdefault(int(lid), lname)

    # ---- data binding implementations
    done_bases = set()
    for c in classes.values():
        info = parse_impl(c)
        if not info:
            continue
        # find the base with fields
        chain, b = [], c.sup
        while b in classes and b not in chain:
            chain.append(b)
            if re.search(r'extends\s+(androidx\.databinding\.)?(ViewDataBinding|p_2)\b', classes[b].text):
                break
            b = classes[b].sup
        base = classes.get(chain[-1]) if chain else None
        fields = []
        for bn in reversed(chain):
            fields += base_fields(classes[bn]) if bn in classes else []
        if base is not None and base.name in layout_of:
            lname = layout_of[base.name]
            if c.name in mnames and mnames[c.name] != lname:
                notes.append('%s: base %s inflates %s, the mapper names %s for %s' % (
                    c.name, base.name, lname, mnames[c.name], c.name))
                lname = mnames[c.name]
        else:
            lname = mnames.get(c.name) or binding_layout_name(c.name)
            notes.append('%s: no base layout id found (super %s); layout %s' % (c.name, c.sup, lname))
        done_bases.update(chain)
        layout_of[c.name] = lname
        slots = info['slots']
        id_by_index = {ix: e for e, ix in info['ids'].items()}
        inc_by_index = {ix: (parent, n, lid) for (parent, n, ix, lid) in info['includes']}
        count = info['count'] or (max(slots) + 1 if slots else 1)
        nodes = []
        node_of_index = {}
        # field name for each super arg position
        def fname(pos):
            return fields[pos][1] if pos is not None and pos < len(fields) else None
        root_type = slots.get(0, ('FrameLayout',))[0]
        if slots.get(0, (None,))[0] == '@vbinclude':
            root_type = 'FrameLayout'
        order = [i for i in range(1, count)]
        # includes go under their parent; parents first
        for ix in order:
            if ix in inc_by_index:
                continue
            typ, own, pos = slots.get(ix, ('View', None, None))
            field = fname(pos) or own
            if typ == '@vbinclude':
                bcls = own
                idexpr = id_by_index.get(ix)
                idn = names.view_id(idexpr, fname(pos)) if idexpr else field_id_name(fname(pos) or 'include%d' % ix)
                lay = layout_of.get(bcls) or binding_layout_name(bcls)
                nodes.append({'tag': 'include', 'attrs': [('android:id', '@+id/' + idn),
                                                          ('layout', '@layout/' + lay),
                                                          ('android:layout_width', 'match_parent'),
                                                          ('android:layout_height', 'wrap_content')],
                              'parent': None, 'needs': bcls})
                node_of_index[ix] = len(nodes) - 1
                continue
            if ix in id_by_index:
                idn = names.view_id(id_by_index[ix], field)
                tag = None
            else:
                idn = field_id_name(field) if field and pos is not None else None
                tag = 'binding_%d' % ix
            if typ in classes:
                notes.append('%s: slot %d typed as binding %s but not an include' % (c.name, ix, typ))
                typ = 'View'
            nodes.append({'tag': xml_tag(c, typ), 'attrs': view_attrs(idn, tag, typ), 'parent': None})
            node_of_index[ix] = len(nodes) - 1
        for ix, (parent, n, lid) in sorted(inc_by_index.items()):
            typ, own, pos = slots.get(ix, (None, None, None))
            field = fname(pos)
            attrs = []
            if field:
                attrs.append(('android:id', '@+id/' + field_id_name(field)))
            attrs += [('layout', '@layout/' + n), ('android:layout_width', 'match_parent'),
                      ('android:layout_height', 'wrap_content')]
            nodes.append({'tag': 'include', 'attrs': attrs,
                          'parent': node_of_index.get(parent) if parent else None})
        root_attrs = [('android:tag', 'layout/%s_0' % lname)]
        xml = render(c, lname, root_type, root_attrs, nodes, notes)
        if lname in layouts and owner[lname] != c.name:
            notes.append('%s: layout %s already written for %s; kept the first' % (c.name, lname, owner[lname]))
            continue
        layouts[lname] = xml
        owner[lname] = c.name

    # ---- view bindings
    for c in classes.values():
        if c.name in layout_of and c.name in owner.values():
            continue
        if re.search(r'extends\s+(androidx\.databinding\.)?(ViewDataBinding|p_2)\b', c.text):
            if c.name in done_bases:
                continue
            # base without an impl: fields only
            lname = layout_of[c.name]
            nodes = [{'tag': xml_tag(c, t), 'attrs': view_attrs(field_id_name(n), None, t), 'parent': None}
                     for t, n in base_fields(c) if t not in classes]
            notes.append('%s: data binding base without an implementation; layout %s from its fields' % (c.name, lname))
            if lname not in layouts:
                layouts[lname] = render(c, lname, 'FrameLayout', [('android:tag', 'layout/%s_0' % lname)], nodes, notes)
                owner[lname] = c.name
            continue
        parsed = parse_view_binding(c)
        if not parsed:
            if c.name not in layout_of:
                notes.append('%s: no bind(View) and no data binding; skipped' % c.name)
            continue
        root_type, views = parsed
        lname = resolve_layout(c, c.layout_expr())
        layout_of[c.name] = lname
        nodes = []
        seen = set()
        for v in views:
            idn = names.view_id(v['id'], v['var'])
            if idn in seen:
                continue
            seen.add(idn)
            if v['kind'] == 'include':
                b = v['binding']
                lay = None
                if b in classes:
                    lay = layout_of.get(b) or resolve_layout(classes[b], classes[b].layout_expr())
                else:
                    lay = binding_layout_name(b)
                    notes.append('%s: includes %s, a binding class no file declares; layout %s' % (c.name, b, lay))
                nodes.append({'tag': 'include', 'attrs': [('android:id', '@+id/' + idn), ('layout', '@layout/' + lay),
                                                          ('android:layout_width', 'match_parent'),
                                                          ('android:layout_height', 'wrap_content')],
                              'parent': None, 'needs': b})
            else:
                nodes.append({'tag': xml_tag(c, v['type']), 'attrs': view_attrs(idn, None, v['type']), 'parent': None})
        xml = render(c, lname, root_type, [], nodes, notes)
        if lname in layouts and owner[lname] != c.name:
            notes.append('%s: layout %s already written for %s; kept the first' % (c.name, lname, owner[lname]))
            continue
        layouts[lname] = xml
        owner[lname] = c.name

    os.makedirs(RES, exist_ok=True)
    for n, xml in layouts.items():
        with open(os.path.join(RES, n + '.xml'), 'w', encoding='utf-8') as f:
            f.write(xml)
    with open(os.path.join(BASE, 'build/layout-ids.txt'), 'w') as f:
        f.write('# literal resource id -> resource name the binding layouts give it (pin in public.xml)\n')
        for v, n in sorted(layout_ids.items()):
            f.write('0x%08x %s\n' % (v, n))
        for v, n in sorted(names.by_value.items()):
            f.write('0x%08x %s\n' % (v, n))
    with open(os.path.join(BASE, 'build/binding-layouts.txt'), 'w') as f:
        f.write('# binding class -> layout it maps\n')
        for cn, ln in sorted(layout_of.items()):
            f.write('%s %s\n' % (cn, ln))
        f.write('\n# notes\n')
        for n in notes:
            f.write(n + '\n')
    print('%d layouts, %d literal layout ids, %d literal view ids, %d notes' % (
        len(layouts), len(layout_ids), len(names.by_value), len(notes)))


if __name__ == '__main__':
    main()
